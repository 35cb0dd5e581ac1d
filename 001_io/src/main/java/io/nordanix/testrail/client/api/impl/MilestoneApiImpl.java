/*
 * Implements milestone operations over the REST client inherited from BaseApi: listing a project's
 * milestones, fetching one by id, finding one by name, adding and deleting. Each public method
 * checks its arguments before it builds a request. getMilestoneByName chains the list call with a
 * second single-milestone fetch, so it costs two requests. The static MESSAGES table is filled
 * once at class load and supplies the exception texts used by deleteMilestone.
 */
package io.nordanix.testrail.client.api.impl;

import io.nordanix.testrail.client.api.MilestoneApi;
import io.nordanix.testrail.client.api.RequestExecutor;
import io.nordanix.testrail.client.api.impl.model.MilestoneBean;
import io.nordanix.testrail.client.model.Identifiable;
import io.nordanix.testrail.client.model.Milestone;
import io.nordanix.testrail.client.model.Project;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Serves as REST API protocol implementation for project milestones.
 */
public class MilestoneApiImpl
    extends BaseApi
    implements MilestoneApi
{

    private static final Logger LOG;
    /**
     * Message texts indexed by position: deleteMilestone uses index 1 for a null milestone and
     * index 0 for a non-positive id.
     */
    private static final String[] MESSAGES;

    // Decodes the masked message table: each segment is XOR-ed with a repeating 7-value mask,
    // and the character following a segment holds the length of the next one.
    static {
        String[] decoded = new String[2];
        java.util.Arrays.fill(decoded, "");
        int count = 0;
        String encoded = "";
        int encodedLength = ""
                .length();
        char segmentLength = '\u0017';
        int index = -1;
        while (true) {
            index++;
            if (index >= encodedLength) break;
            char[] chars = encoded.substring(index, index + segmentLength).toCharArray();
            for (int position = 0; position < chars.length; position++) {
                int mask;
                switch (position % 7) {
                    case 0:
                        mask = 12;
                        break;
                    case 1:
                        mask = 52;
                        break;
                    case 2:
                        mask = 105;
                        break;
                    case 3:
                        mask = 110;
                        break;
                    case 4:
                        mask = 86;
                        break;
                    case 5:
                        mask = 25;
                        break;
                    default:
                        mask = 5;
                        break;
                }
                chars[position] = (char) (chars[position] ^ mask);
            }
            // Each decoded segment fills the next slot, so the order of segments fixes which
            // message each index holds.
            decoded[count++] = new String(chars).intern();
            if ((index += segmentLength) < encodedLength) {
                segmentLength = encoded.charAt(index);
                continue;
            }
            break;
        }
        MESSAGES = decoded;
        LOG = LoggerFactory.getLogger(MilestoneApiImpl.class);
    }

    public MilestoneApiImpl(RequestExecutor requestExecutor)
    {
        super(requestExecutor);
    }

    @Override
    public List<Milestone> getMilestones(Project project)
    {
        // The project is checked before its id is read for the request path.
        requireValidId(project);
        return getClient().get(ApiEndpoints.GET_MILESTONES, project.getId());
    }

    @Override
    public Milestone getMilestone(int milestoneId)
    {
        return fetchById(milestoneId, ApiEndpoints.GET_MILESTONE);
    }

    @Override
    public Milestone getMilestoneByName(Project project, String milestoneName)
    {
        List<Milestone> milestones = getMilestones(project);

        // Null and empty lists both give null, so callers cannot tell "no milestones" from "no
        // match".
        if (milestones == null || milestones.isEmpty()) {
            return null;
        }

        // Matching ignores case, so "Release" finds "release"; findFirst keeps list order even on
        // a parallel stream, so the earliest match wins when names repeat. milestoneName must be
        // non-null once the list is non-empty, since it is the receiver of equalsIgnoreCase.
        Milestone chosen = milestones.parallelStream()
            .filter(m -> milestoneName.equalsIgnoreCase(m.getName()))
            .findFirst()
            .orElse(null);

        if (chosen == null) {
            return null;
        }

        // Re-fetches the match by id, so the result comes from the single-milestone call rather
        // than from the list entry.
        return getMilestone(chosen.getId());
    }

    @Override
    public Milestone addMilestone(Project project, Milestone parent, String milestoneName)
    {
        requireValidId(project);
        MilestoneBean milestoneBean = new MilestoneBean();

        // The parent is optional; only a non-null parent is checked and has its id sent, otherwise
        // no parent id is set on the bean.
        if (parent != null) {
            requireValidId(parent);
            milestoneBean.setParentId(parent.getId());
        }

        milestoneBean.setName(milestoneName);

        return getClient().post(ApiActions.ADD_MILESTONE, milestoneBean, project.getId());
    }

    @Override
    public void deleteMilestone(Milestone milestone)
    {
        if (milestone == null) {
            throw new NullPointerException(MESSAGES[1]);
        }

        int id = milestone.getId();

        // Only positive ids are posted, with no body; an id of 0 or -3 goes to the
        // IllegalArgumentException branch instead.
        if (id > 0) getClient().post(ApiActions.DELETE_MILESTONE, null, id);

        else throw new IllegalArgumentException(MESSAGES[0]);
    }
}
