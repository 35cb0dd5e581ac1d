package io.nordanix.readyapi;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.TestModelItem;

import io.nordanix.testrail.client.model.Case;
import io.nordanix.testrail.client.model.Section;

import java.util.List;

/** The section of a suite (or, when steps are cases, of a test case): named after it, its id kept on it. */
public class ModelItemSection extends SectionImpl {

    private final ModelItem item;

    public ModelItemSection(Section parent, ModelItem item) {
        super(parent, item.getName());
        this.item = item;
    }

    @Override
    public int getId() {
        return item instanceof TestModelItem ? BuildInfo.idOf((TestModelItem) item) : super.getId();
    }

    @Override
    public void setId(int id) {
        if (item instanceof TestModelItem) {
            BuildInfo.setIdOf((TestModelItem) item, id);
        } else {
            super.setId(id);
        }
    }

    public void setCases(List<Case<?>> cases) {
        getCases().clear();
        cases.forEach(getCases()::add);
    }
}
