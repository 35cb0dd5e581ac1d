/*
 * Base for actions that push a local project to a remote server through the testrail client. Each
 * createWorker call builds a new ProjectSyncWorker, and that worker calls back into resolveProject
 * and syncProject. It also uses this action's factories for the connection, API client, project
 * setup and runner. Subclasses set the scope by implementing those two methods, and the SyncMode
 * chosen at construction goes to every worker.
 */
package io.nordanix.readyapi;

import com.eviware.soapui.model.TestModelItem;
import com.eviware.soapui.model.project.Project;

import io.nordanix.testrail.client.ApiClientFactory;
import io.nordanix.testrail.client.DefaultProjectSetupFactory;
import io.nordanix.testrail.client.DefaultRunnerFactory;
import io.nordanix.testrail.client.ProjectSetup;
import io.nordanix.testrail.client.ProjectSetupFactory;
import io.nordanix.testrail.client.RunnerFactory;
import io.nordanix.testrail.client.api.impl.ApiUtils;

import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ProjectSyncAction<T extends TestModelItem> extends TestModelItemAction<T> {

   static final Logger LOG2;
   /**
    * Progress bar label passed to the superclass by both constructors; the static block sets it
    * before any instance exists.
    */
   private static final String actionLabel;
   final ClientFactory clientFactory = DefaultClientFactory.THE_INSTANCE;
   /**
    * The API, runner and setup factories are non-final and package-visible, so code in this
    * package can replace them before a worker reads them.
    */
   ApiClientFactory apiFactory = ApiUtils.THE_INSTANCE;
   RunnerFactory runnerFactory = DefaultRunnerFactory.THE_INSTANCE;
   ProjectSetupFactory setupFactory = new DefaultProjectSetupFactory();
   private final SyncMode syncMode;

   static {
      char[] chars = "".toCharArray();
      int index = 0;
      // characters are xor-ed with a key repeating every seven characters
      if (chars.length > 0)
      do {
         int key;
         switch (index % 7) {
            case 0:
               key = 56;
               break;
            case 1:
               key = 122;
               break;
            case 2:
               key = 24;
               break;
            case 3:
               key = 1;
               break;
            case 4:
               key = 113;
               break;
            case 5:
               key = 54;
               break;
            default:
               key = 32;
               break;
         }
         chars[index] = (char) (chars[index] ^ key);
         index++;
      } while (index < chars.length);
      actionLabel = new String(chars).intern();
      LOG2 = LoggerFactory.getLogger(ProjectSyncAction.class);
   }

   public ProjectSyncAction(String name, String description) {
      this(name, description, SyncMode.DEFAULT);
   }

   protected ProjectSyncAction(String name, String description, SyncMode syncMode) {
      super(name, description, actionLabel);
      this.syncMode = syncMode;
   }

   @Override
   protected SwingWorker<Void, Void> createWorker(T modelItem) {
      // The dialog comes from the shared lazy initializer, so every worker of this action reports
      // to the same dialog, or gets null without a display.
      return new ProjectSyncWorker(this, modelItem, getProgressDialog(), syncMode);
   }

   protected abstract Project resolveProject(T modelItem);

   /**
    * Receives the remote project setup the worker built and returns the remote project model that
    * the runner then uploads.
    */
   protected abstract io.nordanix.testrail.client.model.Project syncProject(T modelItem, ProjectSetup project);
}
