// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.security.result;

import com.eviware.soapui.model.security.SecurityScan;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** What one scan gave: its requests. */
public class SecurityScanResult implements SecurityResult {

    /** The scan this is the result of. */
    public final SecurityScan securityCheck;
    private final List<SecurityScanRequestResult> requestResults = new ArrayList<>();

    public SecurityScanResult(SecurityScan securityCheck, List<JsonObject> requests) {
        this.securityCheck = securityCheck;
        requests.forEach(request -> requestResults.add(new SecurityScanRequestResult(securityCheck, request)));
    }

    public List<SecurityScanRequestResult> getSecurityRequestResultList() {
        return Collections.unmodifiableList(requestResults);
    }

    /** The worst status of its requests. */
    @Override
    public ResultStatus getStatus() {
        return requestResults.stream().map(SecurityScanRequestResult::getStatus).max(Comparator.naturalOrder())
                .orElse(ResultStatus.OK);
    }
}
