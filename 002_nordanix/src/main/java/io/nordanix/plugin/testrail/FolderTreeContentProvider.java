/*
 * Supplies a JFace tree viewer with the folders of the project that is open when the provider is
 * built. Children and parents are asked of FolderController on every call, with no caching. The
 * viewer input must be a FolderEntity array, which getElements hands back as the top level. Any
 * ResourceException from the controller is swallowed, so a failed lookup shows up as no children,
 * a null parent or false from hasChildren.
 */
package io.nordanix.plugin.testrail;

import com.katalon.platform.api.controller.FolderController;
import com.katalon.platform.api.exception.ResourceException;
import com.katalon.platform.api.model.FolderEntity;
import com.katalon.platform.api.model.ProjectEntity;
import com.katalon.platform.api.service.ApplicationManager;

import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;

public class FolderTreeContentProvider implements ITreeContentProvider {

	private final ProjectEntity project;
	private final FolderController folderController;

	public FolderTreeContentProvider() {
		// Project and controller are captured once here, so a project opened after construction is
		// not seen by this instance.
		project = ApplicationManager.getInstance().getProjectManager().getCurrentProject();
		folderController = ApplicationManager.getInstance().getControllerManager()
				.getController(FolderController.class);
	}

	@Override
	public Object[] getElements(Object inputElement) {
		// Casts directly, so an input of any other type throws ClassCastException.
		return (FolderEntity[]) inputElement;
	}

	@Override
	public Object[] getChildren(Object parent) {
		FolderEntity[] children = new FolderEntity[0];
		if (parent instanceof FolderEntity) {
			try {
				FolderEntity parentFolder = (FolderEntity) parent;
				// Elements that are not folders keep the empty array set above.
				children = folderController.getChildFolders(project, parentFolder).toArray(new FolderEntity[0]);
			} catch (ResourceException e) {
				// Do nothing
			}
		}
		return children;
	}

	@Override
	public Object getParent(Object element) {
		FolderEntity parent = null;
		if (element instanceof FolderEntity) {
			String parentId = ((FolderEntity) element).getParentFolderId();
			try {
				parent = folderController.getFolder(project, parentId);
			} catch (ResourceException e) {
				// Do nothing
			}
		}
		return parent;
	}

	@Override
	public boolean hasChildren(Object element) {
		boolean hasChildren = false;
		if (element instanceof FolderEntity) {
			FolderEntity folder = (FolderEntity) element;
			try {
				// Fetches the full child list only to test whether it is empty; a null list counts
				// as no children.
				List<FolderEntity> children = folderController.getChildFolders(project, folder);
				if (children != null && !children.isEmpty()) {
					hasChildren = true;
				}
			} catch (ResourceException e) {
				// Do nothing
			}
		}
		return hasChildren;
	}

}
