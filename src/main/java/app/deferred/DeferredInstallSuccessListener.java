/*
 * Play Core success listener that holds a deferred-component manager, a module name and a module
 * id, each assigned once in the constructor, which takes the name before the id, the reverse of
 * the failure listener.
 */
package app.deferred;

import com.google.android.play.core.tasks.OnSuccessListener;

import io.flutter.embedding.engine.deferredcomponents.PlayStoreDeferredComponentManager;

public final class DeferredInstallSuccessListener implements OnSuccessListener {
 public final PlayStoreDeferredComponentManager manager;
 public final String moduleName;
 public final int moduleId;
 public DeferredInstallSuccessListener(PlayStoreDeferredComponentManager manager, String moduleName, int moduleId) {
  this.manager = manager;
  this.moduleName = moduleName;
  this.moduleId = moduleId;
 }
}
