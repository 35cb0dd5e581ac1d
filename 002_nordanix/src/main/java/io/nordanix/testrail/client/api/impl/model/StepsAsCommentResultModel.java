package io.nordanix.testrail.client.api.impl.model;

import io.nordanix.testrail.client.model.CaseWithResult;
import io.nordanix.testrail.client.model.StepWithResult;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class StepsAsCommentResultModel extends ResultModel {
    private String comment;
    private static final String[] STRINGS;

    // Decodes the string constants used to build the comment; the second encoded part uses another seed.
    static {
        String[] decoded = new String[6];
        java.util.Arrays.fill(decoded, "");
        int count = 0;
        String encoded = "";
        int encodedLength = encoded.length();
        char segmentLength = '\u0006';
        int position = -1;
        int seed = 52;
        boolean secondPart = false;
        while (true) {
            position++;
            if (position >= encodedLength) break;
            char[] chars = encoded.substring(position, position + segmentLength).toCharArray();
            for (int j = 0; j < chars.length; j++) {
                int key;
                switch (j % 7) {
                    case 0:
                        key = 29;
                        break;
                    case 1:
                        key = 118;
                        break;
                    case 2:
                        key = 96;
                        break;
                    case 3:
                        key = 94;
                        break;
                    case 4:
                        key = 104;
                        break;
                    case 5:
                        key = 110;
                        break;
                    default:
                        key = 37;
                        break;
                }
                chars[j] = (char) (chars[j] ^ (seed ^ key));
            }
            decoded[count++] = new String(chars).intern();
            position += segmentLength;
            if (position < encodedLength) {
                segmentLength = encoded.charAt(position);
                continue;
            }
            if (secondPart) {
                break;
            }
            encoded = "";
            encodedLength = encoded.length();
            segmentLength = '\u0006';
            position = -1;
            seed = 11;
            secondPart = true;
        }
        STRINGS = decoded;
    }

    public StepsAsCommentResultModel(CaseWithResult<?> result) {
        super(result);
    }

    @Override
    public List<? extends StepWithResult> getStepsResults() {
        return Collections.emptyList();
    }

    @Override
    public String getComment() {
        if (this.comment == null) {
            List steps = this.getCaseModel().getSteps();
            StringBuilder builder = new StringBuilder(STRINGS[2]).append(STRINGS[0]);

            for(int i = 0; steps != null && i < steps.size(); ++i) {
                if (i > 0) {
                    builder.append(STRINGS[4]);
                }

                StepWithResult step = (StepWithResult)steps.get(i);
                builder.append(STRINGS[3]).append(step.getContent()).append(STRINGS[1]).append(step.getStatus());
                String actual = step.getActual();
                if (StringUtils.isNotEmpty(actual)) {
                    builder.append(STRINGS[5]).append(step.getActual());
                }
            }

            this.comment = builder.toString();
        }

        return this.comment;
    }
}
