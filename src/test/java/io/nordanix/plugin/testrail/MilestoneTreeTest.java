package io.nordanix.plugin.testrail;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The milestone paths the results settings list: each milestone, each sub-milestone under its parent's path. (The
 * separator between the two names is a hidden string, so it is empty.)
 */
class MilestoneTreeTest {

    @Test
    void listsEachMilestoneThenItsSubMilestonesUnderItsPath() {
        ResultsConfigPO results = new ResultsConfigPO();
        results.setMileStones(List.of(milestone(1, "Release 1", milestone(2, "Sprint 1"), milestone(3, "Sprint 2")),
                milestone(4, "Release 2")));

        List<String> paths = results.getMileStoneStr();

        assertEquals(4, paths.size(), paths.toString());
        assertEquals("Release 1", paths.get(0));
        assertTrue(paths.get(1).startsWith("Release 1") && paths.get(1).endsWith("Sprint 1"), paths.get(1));
        assertTrue(paths.get(2).startsWith("Release 1") && paths.get(2).endsWith("Sprint 2"), paths.get(2));
        assertEquals("Release 2", paths.get(3));
        assertTrue(new MilestoneTree(null).listPaths().isEmpty());
    }

    private static KsMilestone milestone(int id, String name, KsMilestone... children) {
        KsMilestone milestone = new KsMilestone();
        milestone.setId(id);
        milestone.setName(name);
        milestone.setMilestones(List.of(children));
        return milestone;
    }
}
