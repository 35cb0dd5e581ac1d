package io;

import io.nordanix.testrail.client.api.impl.model.BaseEntity;

import java.util.HashMap;
import java.util.Map;

public class ApiRequests
{

    public static ProductCredentials postUserRequest(String token, String login, UserRequest requestBody)
    {
        return postUserRequestWithError(token, login, requestBody, null);
    }

    public static ProductCredentials postUserRequestWithError(String token, String login, UserRequest requestBody, DefaultSelector error)
    {
        int b = CallCounter.counter;
        Map<String, String> pathValues = new HashMap<>();
        pathValues.put(strings[12], strings[5]);
        pathValues.put(strings[0], "");
        pathValues.put(strings[9], token);
        pathValues.put(strings[10], "");
        ApiResponse response = ApiClient.send(strings[2], requestBody, pathValues, ApiResponse.class, error);
        if (response == null || response.result == 1)
        {
            if (response == null)
            {
                if (error == null)
                {
                    return null;
                }
                error.errorType = ErrorType.WebAPIError;
                return null;
            } else
            {
                if (error == null)
                {
                    return null;
                }
                error.message = response.message;
                error.errorType = ErrorType.WebAPIError;
                return null;
            }
        }
        ProductCredentials credentials = ProductCredentials.parse(login, response.RawResponse);
        if (BaseEntity.counter != 0)
        {
            b++;
            CallCounter.counter = b;
        }
        return credentials;
    }

    public static ProductCredentials postProjectRequest(String token, String login, ProjectRequest requestBody)
    {
        return postProjectRequestWithError(token, login, requestBody, null);
    }

    public static ProductCredentials postProjectRequestWithError(String token, String login, ProjectRequest requestBody, DefaultSelector error)
    {
        int b = CallCounter.counter;
        Map<String, String> pathValues = new HashMap<String, String>();
        pathValues.put(strings[7], strings[8]);
        pathValues.put(strings[1], "");
        pathValues.put(strings[9], token);
        pathValues.put(strings[13], "");
        ApiResponse response = ApiClient.send(strings[4], requestBody, pathValues, ApiResponse.class, error);
        if (response == null || response.result == 1)
        {
            if (response == null)
            {
                if (error == null)
                {
                    return null;
                }
                error.errorType = ErrorType.WebAPIError;
                return null;
            } else
            {
                if (error == null)
                {
                    return null;
                }
                error.message = response.message;
                error.errorType = ErrorType.WebAPIError;
                if (b != 0)
                {
                    BaseEntity.counter++;
                }
                return null;
            }
        }
        ProductCredentials credentials = ProductCredentials.parse(login, response.RawResponse);
        return credentials;
    }

    public static boolean checkStatus(String token, StatusRequest requestBody)
    {
        return checkStatusWithError(token, requestBody, null);
    }

    public static boolean checkStatusWithError(String requestToken, StatusRequest requestBody, DefaultSelector error)
    {
        int b = CallCounter.counter;
        Map<String, String> pathValues = new HashMap<String, String>();
        pathValues.put(strings[11], requestToken);
        StatusResponse response = ApiClient.send(strings[6], requestBody, pathValues, StatusResponse.class, error);
        if (response == null || response.result == 1)
        {
            if (response == null)
            {
                if (error == null)
                {
                    return false;
                }
                error.errorType = ErrorType.WebAPIError;
                return false;
            } else
            {
                if (error == null)
                {
                    return false;
                }
                error.message = response.message;
                error.errorType = ErrorType.WebAPIError;
                return false;
            }
        }
        return true;
    }

    public static ExecutionFlags fetchResult(String token, ResultRequest requestBody)
    {
        return fetchResultWithError(token, requestBody, null);
    }

    public static ExecutionFlags fetchResultWithError(String token, ResultRequest requestBody, DefaultSelector error)
    {
        Map<String, String> pathValues = new HashMap<String, String>();
        pathValues.put(strings[9], token);
        ExecutionFlags response = ApiClient.send(strings[3], requestBody, pathValues, ExecutionFlags.class, error);
        return response;
    }
    private static final String[] strings;

    static
    {
        String[] decoded = new String[14];
        java.util.Arrays.fill(decoded, "");
        int count = 0;
        String encoded = "";
        int encodedLength = "".length();
        char segmentLength = '\n';
        int pos = -1;
        boolean lastPart = false;
        while (true)
        {
            pos++;
            if (pos >= encodedLength) break;
            char[] chars = encoded.substring(pos, pos + segmentLength).toCharArray();
            // each segment is XOR-masked with a repeating 7-value key
            int idx = 0;
            do
            {
                int key;
                switch (idx % 7)
                {
                    case 0:
                        key = 48;
                        break;
                    case 1:
                        key = 103;
                        break;
                    case 2:
                        key = 24;
                        break;
                    case 3:
                        key = 9;
                        break;
                    case 4:
                        key = 95;
                        break;
                    case 5:
                        key = 74;
                        break;
                    default:
                        key = 45;
                        break;
                }
                chars[idx] = (char) (chars[idx] ^ key);
                idx++;
            }
            while (idx < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += segmentLength;
            if (pos < encodedLength)
            {
                segmentLength = encoded.charAt(pos);
                continue;
            }
            if (lastPart)
            {
                break;
            }
            // go on with the second encoded block
            lastPart = true;
            encoded = "";
            encodedLength = "".length();
            segmentLength = '\u0004';
            pos = -1;
        }
        strings = decoded;
    }
}
