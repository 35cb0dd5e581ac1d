/*
 * Stand-in replacement for the TestRail server, used to run and test the plug-ins (see TestRailServer): the
 * in-memory store of the stand-in and the TestRail API v2 methods it serves, one JsonObject per object, kept as
 * it was sent, with the ids and defaults TestRail gives.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class TestRailStore {

    /** A request refused as TestRail refuses it: the HTTP status and the text of {"error": ...}. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One API call: method name, the ids after it, the k=v filters, the JSON body or the uploaded file. */
    record Call(String method, List<String> args, Map<String, String> query, JsonObject body, String fileName,
            byte[] file, boolean get) {
    }

    /** Keys an update_* call leaves as they are. */
    private static final Set<String> FIXED = Set.of("id", "project_id", "suite_id", "parent_id", "depth", "plan_id",
            "entry_id", "entries", "runs", "url");

    private static final int UNTESTED = 3;

    private final Gson gson = new Gson();
    private final Map<String, Map<Integer, JsonObject>> tables = new HashMap<>();
    private final Map<String, Integer> lastIds = new HashMap<>();
    private final Map<String, Integer> testIds = new HashMap<>(); // "run:case" -> test id
    private final Map<Integer, byte[]> files = new HashMap<>(); // attachment id -> the file's bytes
    private final String baseUrl;
    private final int userId;

    TestRailStore(JsonObject seed, String baseUrl, String user) {
        this.baseUrl = baseUrl;
        String[][] seeded = { { "users", "user" }, { "templates", "template" }, { "case_types", "case_type" },
                { "priorities", "priority" }, { "case_fields", "case_field" }, { "result_fields", "result_field" } };
        for (String[] s : seeded) {
            for (JsonElement e : array(seed, s[0])) {
                put(s[1], e.getAsJsonObject(), num(e.getAsJsonObject(), "id"));
            }
        }
        // A login that matches no seeded user's email or name acts as user 1 here, whereas
        // TestRail records the account that signed in.
        userId = table("user").values().stream()
                .filter(u -> user.equalsIgnoreCase(str(u, "email")) || user.equalsIgnoreCase(str(u, "name")))
                .mapToInt(u -> num(u, "id")).findFirst().orElse(1);
        for (JsonElement e : array(seed, "projects")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            JsonArray groups = array(p, "configs");
            p.remove("configs");
            int projectId = num(addProject(p), "id");
            for (JsonElement g : groups) {
                g.getAsJsonObject().addProperty("project_id", projectId);
                put("config_group", g.getAsJsonObject(), num(g.getAsJsonObject(), "id"));
            }
        }
    }

    synchronized JsonElement call(Call c) {
        String m = c.method();
        if (m.startsWith("get_") != c.get() && m.matches("(get|add|update|close|delete)_.*")) {
            throw new Fail(400, m + (c.get() ? " requires POST." : " requires GET."));
        }
        JsonObject b = c.body();
        Map<String, String> q = c.query();
        return switch (m) {
            case "get_projects" -> list(table("project").values(), q);
            case "get_project" -> find("project", c, 0);
            case "add_project" -> addProject(b);
            case "get_suites" -> list(where("suite", "project_id", projectId(c)), q);
            case "get_suite" -> find("suite", c, 0);
            case "add_suite" -> addSuite(find("project", c, 0), b);
            case "update_suite" -> update("suite", find("suite", c, 0), b);
            case "delete_suite" -> {
                int id = num(table("suite").remove(num(find("suite", c, 0), "id")), "id");
                deleteSections(where("section", "suite_id", id).stream().map(s -> num(s, "id")).toList());
                yield null;
            }
            case "get_sections", "get_cases" -> {
                Map<String, String> f = new HashMap<>(q);
                f.put("suite_id", str(suiteOf(find("project", c, 0), qnum(q, "suite_id")), "id"));
                yield list(table(m.equals("get_cases") ? "case" : "section").values(), f);
            }
            case "get_section" -> find("section", c, 0);
            case "add_section" -> addSection(find("project", c, 0), b);
            case "update_section" -> update("section", find("section", c, 0), b);
            case "delete_section" -> {
                deleteSections(List.of(num(find("section", c, 0), "id")));
                yield null;
            }
            case "get_case" -> find("case", c, 0);
            case "add_case" -> addCase(find("section", c, 0), b);
            case "update_case" -> update("case", find("case", c, 0), b);
            case "get_case_fields" -> list(table("case_field").values(), q);
            case "get_result_fields" -> list(table("result_field").values(), q);
            case "get_case_types" -> list(table("case_type").values(), q);
            case "get_priorities" -> list(table("priority").values(), q);
            case "get_templates" -> {
                find("project", c, 0);
                yield list(table("template").values(), q);
            }
            // Every seeded user is returned whether or not a project id is given; TestRail, given
            // a project id, lists the users of that project.
            case "get_users" -> {
                if (!c.args().isEmpty()) {
                    find("project", c, 0);
                }
                yield list(table("user").values(), q);
            }
            case "get_configs" -> list(where("config_group", "project_id", projectId(c)), q);
            case "get_milestones" -> {
                JsonArray out = new JsonArray();
                where("milestone", "project_id", projectId(c)).stream().filter(ms -> num(ms, "parent_id") == 0)
                        .filter(ms -> matches(ms, q)).forEach(ms -> out.add(milestoneView(ms)));
                yield out;
            }
            case "get_milestone" -> milestoneView(find("milestone", c, 0));
            case "add_milestone" -> addMilestone(find("project", c, 0), b);
            case "delete_milestone" -> {
                int id = num(find("milestone", c, 0), "id");
                table("milestone").values().removeIf(ms -> num(ms, "id") == id || num(ms, "parent_id") == id);
                yield null;
            }
            case "get_plans" -> {
                JsonArray out = list(where("plan", "project_id", projectId(c)), q);
                out.forEach(p -> p.getAsJsonObject().remove("entries"));
                yield out;
            }
            case "get_plan" -> planView(find("plan", c, 0));
            case "add_plan" -> addPlan(find("project", c, 0), b);
            case "update_plan" -> planView(update("plan", find("plan", c, 0), b));
            case "close_plan" -> {
                JsonObject plan = close(find("plan", c, 0));
                where("run", "plan_id", num(plan, "id")).forEach(this::close);
                yield planView(plan);
            }
            case "delete_plan" -> {
                int id = num(table("plan").remove(num(find("plan", c, 0), "id")), "id");
                table("run").values().removeIf(r -> num(r, "plan_id") == id);
                yield null;
            }
            case "add_plan_entry" -> addEntry(find("plan", c, 0), b);
            case "update_plan_entry" -> updateEntry(find("plan", c, 0), c.args().size() > 1 ? c.args().get(1) : "", b);
            case "get_runs" -> list(where("run", "project_id", projectId(c)).stream()
                    .filter(r -> num(r, "plan_id") == 0).toList(), q);
            case "get_run" -> find("run", c, 0);
            case "add_run" -> {
                require(b, "name");
                yield store("run", newRun(find("project", c, 0), fresh(b), null, null), "runs/view/");
            }
            case "update_run" -> update("run", find("run", c, 0), b);
            case "close_run" -> close(find("run", c, 0));
            case "delete_run" -> {
                table("run").remove(num(find("run", c, 0), "id"));
                yield null;
            }
            case "get_tests" -> {
                JsonArray out = new JsonArray();
                testsOf(find("run", c, 0)).stream().map(this::testView).filter(t -> matches(t, q)).forEach(out::add);
                yield out;
            }
            case "get_results_for_case" -> {
                int testId = num(testFor(find("run", c, 0), caseArg(c)), "id");
                JsonArray out = list(where("result", "test_id", testId), q);
                JsonArray newestFirst = new JsonArray();
                for (int i = out.size() - 1; i >= 0; i--) {
                    newestFirst.add(out.get(i));
                }
                yield newestFirst;
            }
            case "add_result_for_case" -> addResult(testFor(find("run", c, 0), caseArg(c)), b);
            case "add_results_for_cases" -> {
                JsonObject run = find("run", c, 0);
                if (!b.has("results") || !b.get("results").isJsonArray()) {
                    throw required("results");
                }
                List<JsonObject> tests = new ArrayList<>();
                for (JsonElement e : b.getAsJsonArray("results")) {
                    if (num(e.getAsJsonObject(), "case_id") == 0) {
                        throw required("results.case_id");
                    }
                    tests.add(testFor(run, num(e.getAsJsonObject(), "case_id")));
                }
                JsonArray out = new JsonArray();
                for (int i = 0; i < tests.size(); i++) {
                    out.add(addResult(tests.get(i), b.getAsJsonArray("results").get(i).getAsJsonObject()));
                }
                yield out;
            }
            case "add_attachment_to_result" -> {
                JsonObject result = find("result", c, 0);
                if (c.file() == null) {
                    throw required("attachment");
                }
                JsonObject test = table("test").get(num(result, "test_id"));
                JsonObject a = new JsonObject();
                a.addProperty("name", c.fileName());
                a.addProperty("filename", c.fileName());
                a.addProperty("size", c.file().length);
                a.addProperty("created_on", now());
                a.addProperty("user_id", userId);
                a.addProperty("project_id", num(table("run").get(num(test, "run_id")), "project_id"));
                a.addProperty("case_id", num(test, "case_id"));
                a.addProperty("test_id", num(test, "id"));
                a.addProperty("result_id", num(result, "id"));
                files.put(num(put("attachment", a, 0), "id"), c.file());
                JsonObject out = new JsonObject();
                out.addProperty("attachment_id", num(a, "id"));
                yield out;
            }
            case "get_attachments_for_test" -> list(where("attachment", "test_id", num(find("test", c, 0), "id")), q);
            // A method not in this switch, such as delete_case, get_statuses or get_attachment,
            // gets 400 here, though TestRail serves it. Attachment bytes are kept in files but no
            // method reads them back.
            default -> throw new Fail(400, "Unknown method '" + m + "'.");
        };
    }

    private JsonObject addProject(JsonObject b) {
        require(b, "name");
        JsonObject p = fresh(b);
        defaults(p, "announcement", null, "show_announcement", false, "suite_mode", 1, "is_completed", false,
                "completed_on", null);
        store("project", p, "projects/overview/");
        if (num(p, "suite_mode") != 3) { // single suite projects come with their master suite
            JsonObject master = new JsonObject();
            master.addProperty("name", "Master");
            master.addProperty("is_master", true);
            addSuite(p, master);
        }
        return p;
    }

    private JsonObject addSuite(JsonObject project, JsonObject b) {
        require(b, "name");
        JsonObject s = fresh(b);
        s.addProperty("project_id", num(project, "id"));
        defaults(s, "description", null, "is_master", false, "is_baseline", false, "is_completed", false,
                "completed_on", null);
        return store("suite", s, "suites/view/");
    }

    private JsonObject addSection(JsonObject project, JsonObject b) {
        require(b, "name");
        JsonObject s = fresh(b);
        JsonObject suite = suiteOf(project, num(s, "suite_id"));
        s.addProperty("suite_id", num(suite, "id"));
        int depth = 0;
        if (num(s, "parent_id") != 0) {
            JsonObject parent = find("section", num(s, "parent_id"), "parent_id");
            if (num(parent, "suite_id") != num(suite, "id")) {
                throw invalid("parent_id", "section");
            }
            depth = num(parent, "depth") + 1;
        }
        s.addProperty("depth", depth);
        defaults(s, "description", null, "parent_id", null, "display_order", table("section").size() + 1);
        return put("section", s, 0);
    }

    private JsonObject addCase(JsonObject section, JsonObject b) {
        require(b, "title");
        JsonObject c = fresh(b);
        c.addProperty("section_id", num(section, "id"));
        c.addProperty("suite_id", num(section, "suite_id"));
        defaults(c, "template_id", defaultId("template"), "type_id", defaultId("case_type"), "priority_id",
                defaultId("priority"), "milestone_id", null, "refs", null, "estimate", null, "estimate_forecast",
                null, "created_by", userId, "created_on", now(), "updated_by", userId, "updated_on", now());
        checkRefs(c);
        requireFields(c);
        return put("case", c, 0);
    }

    /** The case fields the seed marks required for the case's project and template must have a value. */
    private void requireFields(JsonObject c) {
        int projectId = num(find("suite", num(c, "suite_id"), "suite_id"), "project_id");
        for (JsonObject f : table("case_field").values()) {
            if (!bool(f, "is_active", true)
                    || !bool(f, "include_all", false) && !ints(f.get("template_ids")).contains(num(c, "template_id"))) {
                continue;
            }
            for (JsonElement config : array(f, "configs")) {
                JsonObject context = config.getAsJsonObject().getAsJsonObject("context");
                if (bool(context, "is_global", false)
                        || context != null && ints(context.get("project_ids")).contains(projectId)) {
                    JsonElement v = c.get(str(f, "system_name"));
                    if (bool(config.getAsJsonObject().getAsJsonObject("options"), "is_required", false) && (v == null
                            || v.isJsonNull() || v.isJsonArray() && v.getAsJsonArray().isEmpty()
                            || v.isJsonPrimitive() && v.getAsString().isBlank())) {
                        throw new Fail(400, "Field :" + str(f, "system_name") + " is a required field.");
                    }
                    break;
                }
            }
        }
    }

    private JsonObject addMilestone(JsonObject project, JsonObject b) {
        require(b, "name");
        JsonObject ms = fresh(b);
        ms.addProperty("project_id", num(project, "id"));
        if (num(ms, "parent_id") != 0
                && num(find("milestone", num(ms, "parent_id"), "parent_id"), "project_id") != num(project, "id")) {
            throw invalid("parent_id", "milestone");
        }
        defaults(ms, "description", null, "parent_id", null, "due_on", null, "start_on", null, "is_completed",
                false, "completed_on", null, "is_started", false);
        return store("milestone", ms, "milestones/view/");
    }

    private JsonObject milestoneView(JsonObject ms) {
        JsonObject v = ms.deepCopy();
        JsonArray children = new JsonArray();
        where("milestone", "parent_id", num(ms, "id")).forEach(child -> children.add(milestoneView(child)));
        v.add("milestones", children);
        return v;
    }

    private JsonObject addPlan(JsonObject project, JsonObject b) {
        require(b, "name");
        JsonObject plan = fresh(b, "entries");
        plan.addProperty("project_id", num(project, "id"));
        defaults(plan, "description", null, "milestone_id", null, "assignedto_id", null, "is_completed", false,
                "completed_on", null, "created_on", now(), "created_by", userId);
        checkRefs(plan);
        for (JsonElement e : array(b, "entries")) { // refuse a bad entry before anything is stored
            entryRuns(plan, e.getAsJsonObject(), new JsonObject());
        }
        plan.add("entries", new JsonArray());
        store("plan", plan, "plans/view/");
        for (JsonElement e : array(b, "entries")) {
            addEntry(plan, e.getAsJsonObject());
        }
        return planView(plan);
    }

    private JsonObject addEntry(JsonObject plan, JsonObject b) {
        JsonObject entry = fresh(b, "runs");
        List<JsonObject> runs = entryRuns(plan, b, entry);
        entry.addProperty("id", UUID.randomUUID().toString());
        plan.getAsJsonArray("entries").add(entry);
        for (JsonObject run : runs) {
            run.addProperty("entry_id", str(entry, "id"));
            store("run", run, "runs/view/");
        }
        return entryView(plan, entry);
    }

    /** Fills the entry's defaults and checks the runs it asks for, one run when it names none. */
    private List<JsonObject> entryRuns(JsonObject plan, JsonObject b, JsonObject entry) {
        if (num(b, "suite_id") == 0) {
            throw required("suite_id");
        }
        JsonObject project = find("project", num(plan, "project_id"), "project_id");
        entry.addProperty("suite_id", num(suiteOf(project, num(b, "suite_id")), "id"));
        defaults(entry, "name", str(find("suite", num(entry, "suite_id"), "suite_id"), "name"), "description", null,
                "include_all", true, "case_ids", new JsonArray(), "config_ids", new JsonArray(), "assignedto_id",
                null);
        JsonArray asked = array(b, "runs");
        if (asked.isEmpty()) {
            asked = new JsonArray();
            asked.add(new JsonObject());
        }
        List<JsonObject> runs = new ArrayList<>();
        for (JsonElement r : asked) {
            JsonObject run = fresh(r.getAsJsonObject());
            for (String k : List.of("name", "description", "include_all", "case_ids", "config_ids", "assignedto_id")) {
                if (!run.has(k) || run.get(k).isJsonNull()) {
                    run.add(k, entry.get(k).deepCopy());
                }
            }
            run.add("suite_id", entry.get("suite_id"));
            run.add("milestone_id", plan.get("milestone_id"));
            runs.add(newRun(project, run, plan, null));
        }
        return runs;
    }

    private JsonObject updateEntry(JsonObject plan, String entryId, JsonObject b) {
        JsonObject entry = null;
        for (JsonElement e : plan.getAsJsonArray("entries")) {
            if (str(e.getAsJsonObject(), "id").equals(entryId)) {
                entry = e.getAsJsonObject();
            }
        }
        if (entry == null) {
            throw invalid("entry_id", "plan entry");
        }
        JsonObject changed = entry.deepCopy();
        merge(changed, b);
        checkRefs(changed);
        merge(entry, b);
        for (JsonObject run : where("run", "plan_id", num(plan, "id"))) {
            if (str(run, "entry_id").equals(entryId)) {
                for (String k : List.of("name", "description", "include_all", "case_ids", "assignedto_id")) {
                    if (b.has(k)) {
                        run.add(k, b.get(k).deepCopy());
                    }
                }
            }
        }
        return entryView(plan, entry);
    }

    private JsonObject planView(JsonObject plan) {
        JsonObject v = plan.deepCopy();
        JsonArray entries = new JsonArray();
        plan.getAsJsonArray("entries").forEach(e -> entries.add(entryView(plan, e.getAsJsonObject())));
        v.add("entries", entries);
        return v;
    }

    private JsonObject entryView(JsonObject plan, JsonObject entry) {
        JsonObject v = entry.deepCopy();
        JsonArray runs = new JsonArray();
        where("run", "plan_id", num(plan, "id")).stream().filter(r -> str(r, "entry_id").equals(str(entry, "id")))
                .forEach(r -> runs.add(r.deepCopy()));
        v.add("runs", runs);
        return v;
    }

    /**
     * Unlike a TestRail run, the run built here has no passed_count, failed_count, untested_count
     * or other status counts; results change only the status of their tests.
     */
    private JsonObject newRun(JsonObject project, JsonObject run, JsonObject plan, String entryId) {
        run.addProperty("suite_id", num(suiteOf(project, num(run, "suite_id")), "id"));
        run.addProperty("project_id", num(project, "id"));
        run.add("plan_id", plan == null ? JsonNull.INSTANCE : plan.get("id"));
        run.addProperty("entry_id", entryId);
        defaults(run, "description", null, "milestone_id", null, "assignedto_id", null, "include_all", true,
                "case_ids", new JsonArray(), "config_ids", new JsonArray(), "is_completed", false, "completed_on",
                null, "created_on", now(), "created_by", userId);
        checkRefs(run);
        return run;
    }

    /** The tests of a run, one per case it holds (all cases of its suite when it includes all), made on demand. */
    private List<JsonObject> testsOf(JsonObject run) {
        int runId = num(run, "id");
        List<Integer> caseIds = bool(run, "include_all", true)
                ? where("case", "suite_id", num(run, "suite_id")).stream().map(c -> num(c, "id")).toList()
                : ints(run.get("case_ids"));
        List<JsonObject> tests = new ArrayList<>();
        for (int caseId : caseIds) {
            if (!table("case").containsKey(caseId)) {
                continue;
            }
            Integer id = testIds.get(runId + ":" + caseId);
            if (id == null) {
                JsonObject test = new JsonObject();
                test.addProperty("case_id", caseId);
                test.addProperty("run_id", runId);
                test.addProperty("status_id", UNTESTED);
                test.add("assignedto_id", JsonNull.INSTANCE);
                id = num(put("test", test, 0), "id");
                testIds.put(runId + ":" + caseId, id);
            }
            tests.add(table("test").get(id));
        }
        return tests;
    }

    /** A test as TestRail shows it: the case's title, types and custom fields, then the test's own fields. */
    private JsonObject testView(JsonObject test) {
        JsonObject v = new JsonObject();
        JsonObject c = table("case").get(num(test, "case_id"));
        Set<String> skip = Set.of("id", "section_id", "suite_id", "created_by", "created_on", "updated_by",
                "updated_on");
        c.entrySet().stream().filter(e -> !skip.contains(e.getKey())).forEach(e -> v.add(e.getKey(), e.getValue()));
        test.entrySet().forEach(e -> v.add(e.getKey(), e.getValue()));
        return v.deepCopy();
    }

    private JsonObject testFor(JsonObject run, int caseId) {
        return testsOf(run).stream().filter(t -> num(t, "case_id") == caseId).findFirst()
                .orElseThrow(() -> new Fail(400, "No (active) test found for the run/case combination."));
    }

    private JsonObject addResult(JsonObject test, JsonObject b) {
        JsonObject r = fresh(b);
        if (num(r, "status_id") != 0) {
            r.addProperty("status_id", num(r, "status_id")); // a status sent as text is kept as a number
        }
        r.addProperty("test_id", num(test, "id"));
        defaults(r, "status_id", null, "comment", null, "version", null, "elapsed", null, "defects", null,
                "assignedto_id", null, "created_on", now(), "created_by", userId);
        put("result", r, 0);
        if (num(r, "status_id") != 0) {
            test.add("status_id", r.get("status_id"));
        }
        if (num(r, "assignedto_id") != 0) {
            test.add("assignedto_id", r.get("assignedto_id"));
        }
        return r;
    }

    private JsonObject update(String type, JsonObject o, JsonObject b) {
        JsonObject n = o.deepCopy();
        merge(n, b);
        if (type.equals("case")) {
            n.addProperty("suite_id", num(find("section", num(n, "section_id"), "section_id"), "suite_id"));
            n.addProperty("updated_by", userId);
            n.addProperty("updated_on", now());
            requireFields(n);
        }
        checkRefs(n);
        table(type).put(num(n, "id"), n);
        return n;
    }

    private static void merge(JsonObject o, JsonObject b) {
        b.entrySet().stream().filter(e -> !FIXED.contains(e.getKey()))
                .forEach(e -> o.add(e.getKey(), e.getValue().deepCopy()));
        unsetZeroIds(o);
    }

    private JsonObject close(JsonObject o) {
        o.addProperty("is_completed", true);
        o.addProperty("completed_on", now());
        return o;
    }

    private void deleteSections(List<Integer> roots) {
        Set<Integer> ids = new HashSet<>(roots);
        boolean grew = true;
        while (grew) {
            grew = false;
            for (JsonObject s : table("section").values()) {
                grew |= ids.contains(num(s, "parent_id")) && ids.add(num(s, "id"));
            }
        }
        table("section").keySet().removeAll(ids);
        table("case").values().removeIf(c -> ids.contains(num(c, "section_id")));
    }

    /** The suite a project call names; unset, the master suite of a single suite project. */
    private JsonObject suiteOf(JsonObject project, int suiteId) {
        if (suiteId == 0) {
            return where("suite", "project_id", num(project, "id")).stream()
                    .filter(s -> num(project, "suite_mode") != 3 && bool(s, "is_master", false)).findFirst()
                    .orElseThrow(() -> required("suite_id"));
        }
        JsonObject suite = find("suite", suiteId, "suite_id");
        if (num(suite, "project_id") != num(project, "id")) {
            throw invalid("suite_id", "test suite");
        }
        return suite;
    }

    /** Every id the object names must exist; its case_ids must be cases of its suite. */
    private void checkRefs(JsonObject o) {
        String[][] refs = { { "milestone_id", "milestone" }, { "template_id", "template" },
                { "type_id", "case_type" }, { "priority_id", "priority" }, { "section_id", "section" } };
        for (String[] r : refs) {
            if (num(o, r[0]) != 0) {
                find(r[1], num(o, r[0]), r[0]);
            }
        }
        for (int id : ints(o.get("case_ids"))) {
            if (num(find("case", id, "case_ids"), "suite_id") != num(o, "suite_id")) {
                throw invalid("case_ids", "case of the run's suite");
            }
        }
    }

    private Map<Integer, JsonObject> table(String type) {
        return tables.computeIfAbsent(type, k -> new LinkedHashMap<>());
    }

    /** Stores the object under the id given, or the next free id of its type when that is 0. */
    private JsonObject put(String type, JsonObject o, int id) {
        int last = lastIds.getOrDefault(type, 0);
        id = id > 0 ? id : last + 1;
        lastIds.put(type, Math.max(last, id));
        o.addProperty("id", id);
        table(type).put(id, o);
        return o;
    }

    private JsonObject store(String type, JsonObject o, String page) {
        put(type, o, 0);
        o.addProperty("url", baseUrl + "index.php?/" + page + num(o, "id"));
        return o;
    }

    private JsonObject find(String type, int id, String field) {
        JsonObject o = table(type).get(id);
        if (o == null) {
            throw invalid(field, type);
        }
        return o;
    }

    private JsonObject find(String type, Call c, int arg) {
        String id = arg < c.args().size() ? c.args().get(arg) : "";
        if (id.isEmpty()) {
            throw required(type + "_id");
        }
        try {
            return find(type, Integer.parseInt(id), type + "_id");
        } catch (NumberFormatException e) {
            throw invalid(type + "_id", type);
        }
    }

    private int projectId(Call c) {
        return num(find("project", c, 0), "id");
    }

    private static int caseArg(Call c) {
        try {
            return Integer.parseInt(c.args().size() > 1 ? c.args().get(1) : "");
        } catch (NumberFormatException e) {
            throw required("case_id");
        }
    }

    private static int qnum(Map<String, String> q, String k) {
        try {
            return q.containsKey(k) ? Integer.parseInt(q.get(k)) : 0;
        } catch (NumberFormatException e) {
            throw invalid(k, "ID");
        }
    }

    private List<JsonObject> where(String type, String key, int value) {
        return table(type).values().stream().filter(o -> num(o, key) == value).toList();
    }

    /** Copies of the objects that pass the k=v filters (v a comma list; filter= a text in the title or name). */
    private static JsonArray list(Collection<JsonObject> objects, Map<String, String> q) {
        JsonArray out = new JsonArray();
        objects.stream().filter(o -> matches(o, q)).forEach(o -> out.add(o.deepCopy()));
        return out;
    }

    /**
     * limit and offset are skipped, so every match comes back in one plain array, while TestRail
     * pages its bulk lists. Any other key, such as created_after, is compared with a field of the
     * same name: a created_after=100 filter drops every object, because none has that field and
     * its text is "". TestRail reads such a key as a bound on the creation time.
     */
    private static boolean matches(JsonObject o, Map<String, String> q) {
        for (Map.Entry<String, String> f : q.entrySet()) {
            String k = f.getKey();
            String v = f.getValue();
            if (k.equals("filter")) {
                if (!str(o, o.has("title") ? "title" : "name").toLowerCase().contains(v.toLowerCase())) {
                    return false;
                }
            } else if (!k.equals("limit") && !k.equals("offset") && !Arrays.asList(v.split(",")).contains(text(o.get(k)))) {
                return false;
            }
        }
        return true;
    }

    private static String text(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return "";
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isBoolean()) {
            return e.getAsBoolean() ? "1" : "0";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A copy of a request body to store: no id of its own, ids given as 0 unset. */
    private static JsonObject fresh(JsonObject b, String... drop) {
        JsonObject o = b.deepCopy();
        o.remove("id");
        for (String k : drop) {
            o.remove(k);
        }
        unsetZeroIds(o);
        return o;
    }

    private static void unsetZeroIds(JsonObject o) {
        for (String k : List.copyOf(o.keySet())) {
            if (k.endsWith("_id") && o.get(k).isJsonPrimitive() && o.get(k).getAsString().equals("0")) {
                o.add(k, JsonNull.INSTANCE);
            }
        }
    }

    private void defaults(JsonObject o, Object... keysAndValues) {
        for (int i = 0; i < keysAndValues.length; i += 2) {
            String k = (String) keysAndValues[i];
            if (!o.has(k) || o.get(k).isJsonNull()) {
                o.add(k, gson.toJsonTree(keysAndValues[i + 1]));
            }
        }
    }

    private Integer defaultId(String type) {
        return table(type).values().stream().filter(o -> bool(o, "is_default", false)).map(o -> num(o, "id"))
                .findFirst().orElse(null);
    }

    private static void require(JsonObject b, String field) {
        if (str(b, field).isBlank()) {
            throw required(field);
        }
    }

    private static Fail required(String field) {
        return new Fail(400, "Field :" + field + " is a required field.");
    }

    private static Fail invalid(String field, String what) {
        return new Fail(400, "Field :" + field + " is not a valid " + what + ".");
    }

    static int num(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) {
            return 0;
        }
        try {
            return e.getAsInt();
        } catch (RuntimeException x) {
            throw invalid(k, "integer");
        }
    }

    private static boolean bool(JsonObject o, String k, boolean unset) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) {
            return unset;
        }
        return e.getAsJsonPrimitive().isNumber() ? e.getAsInt() != 0 : e.getAsBoolean();
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonArray array(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static List<Integer> ints(JsonElement e) {
        List<Integer> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            e.getAsJsonArray().forEach(i -> out.add(i.getAsInt()));
        }
        return out;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
