/*
 * Play Core failure listener that holds a deferred-component manager, a module id and a module
 * name, each assigned once in the constructor, which takes the id before the name.
 */
package app.deferred;

import com.google.android.play.core.tasks.OnFailureListener;

import io.flutter.embedding.engine.deferredcomponents.PlayStoreDeferredComponentManager;

public final class DeferredInstallFailureListener implements OnFailureListener {
 public final PlayStoreDeferredComponentManager manager;
 public final int moduleId;
 public final String moduleName;
 public DeferredInstallFailureListener(PlayStoreDeferredComponentManager manager, int moduleId, String moduleName) {
  this.manager = manager;
  this.moduleId = moduleId;
  this.moduleName = moduleName;
 }
}
