/*
 * Closes dialogs automatically on lifecycle events. Each public method records a dialog with a bit
 * flag that says whether to cancel or dismiss it when an activity pauses, an activity stops or a
 * path traversal starts. init registers listeners for those three events. Each listener walks the
 * shared static list, acts on entries whose flag matches and then removes them. Dialogs can be
 * registered before init; they wait in the list until init's listeners fire.
 */
package pl.aldenex.utils;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.Path;
import gartevo.droidLegs.extensions.path.PathTraversal;
import gartevo.droidLegs.extensions.path.PathTraversalExecutor;
import gartevo.droidLegs.utils.ActivityResolver;

public class DialogAutoClose
{
	private static final int CANCEL_ON_ACTIVITY_PAUSE = 2;
	private static final int CANCEL_ON_ACTIVITY_STOP = 4;
	private static final int CANCEL_ON_PATH_TRAVERSAL = 8;

	private static final int DISMISS_ON_ACTIVITY_PAUSE = 16;
	private static final int DISMISS_ON_ACTIVITY_STOP = 32;
	private static final int DISMISS_ON_PATH_TRAVERSAL = 64;
	
	/**
	 * Holds weak references only, so being listed does not keep a dialog or its activity in
	 * memory; each listener prunes entries whose dialog has been collected.
	 */
	private static List<DialogHolder> _dialogs;
	
	static{
		_dialogs = new ArrayList<>();
	}
	
	private static class DialogHolder{
		public WeakReference<Activity> 	activityReference;
		public WeakReference<Dialog> 	dialogReference;
		public int 						mode;
	}
	
	/**
	 * Anuluje okno jeżeli aktywność zostanie wstrzymana
	 */
	public static void cancelOnActivityPause(Dialog dialog){
		manageDialog(dialog, CANCEL_ON_ACTIVITY_PAUSE);
	}
	
	/**
	 * Anuluje okno jeżeli użytkownik opuści aktywność
	 */
	public static void cancelOnActivityStop(Dialog dialog){
		manageDialog(dialog, CANCEL_ON_ACTIVITY_STOP);
	}
	
	/**
	 * Anuluje okno jeżeli zmieni się dowolny path
	 */
	public static void cancelOnPathTraversal(Dialog dialog){
		manageDialog(dialog, CANCEL_ON_PATH_TRAVERSAL);
	}
	
	
	/**
	 * Usuwa okno jeżeli aktywność zostanie wstrzymana
	 */
	public static void dismissOnActivityPause(Dialog dialog)
	{
		manageDialog(dialog, DISMISS_ON_ACTIVITY_PAUSE);
	}

	
	/**
	 * Usuwa okno jeżeli użytkownik opuści aktywność
	 */
	public static void dismissOnActivityStop(Dialog dialog){
		manageDialog(dialog, DISMISS_ON_ACTIVITY_STOP);
	}
	
	/**
	 * Usuwa okno jeżeli zmieni się dowolny path
	 */
	public static void dismissOnPathTraversal(Dialog dialog){
		manageDialog(dialog, DISMISS_ON_PATH_TRAVERSAL);
	}

	/**
	 * Calling again for the same dialog ORs in the new flag instead of adding a second entry. For
	 * example, cancelOnActivityPause followed by dismissOnActivityStop gives mode 2|32 = 34.
	 */
	private static void manageDialog(Dialog dialog, int mode) {
		for(ListIterator<DialogHolder> it = _dialogs.listIterator(); it.hasNext();){
			DialogHolder item = it.next();
			if(item.dialogReference.get() == dialog){
				item.mode |= mode;
				
				// The activity is looked up again through the dialog's context if the earlier one
				// has been collected.
				if(item.activityReference.get() == null)
					item.activityReference = new WeakReference<>(ActivityResolver.getActivity(dialog.getContext()));
				
				return;
			}
		}
		
		DialogHolder item = new DialogHolder();
		item.dialogReference = new WeakReference<>(dialog);
		item.activityReference = new WeakReference<>(ActivityResolver.getActivity(dialog.getContext()));
		item.mode = mode;
		_dialogs.add(item);
	}
	
	
	/**
	 * Call once. A second call registers a second set of listeners, and both sets then walk the
	 * same list.
	 */
	public static void init(Application application, Path<PathNode> path){
		application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

			@Override
			public void onActivityPaused(Activity activity) {
				// This runs for every paused activity, not only the one that owns a dialog, so a
				// flagged dialog closes when any activity pauses.
				for(ListIterator<DialogHolder> it = _dialogs.listIterator(); it.hasNext();){
					DialogHolder item = it.next();
					
					if(item.dialogReference.get() == null || item.activityReference.get() == null){
						// dialog or activity was released
						it.remove();
						continue;
					}
					
					// Cancel is checked before dismiss. An entry is removed after it acts, which
					// also drops its other flags: with mode 34, a pause cancels the dialog and the
					// stop rule never runs.
					if((item.mode & CANCEL_ON_ACTIVITY_PAUSE) > 0){
						item.dialogReference.get().cancel();
						it.remove();
						continue;
					}
					
					if((item.mode & DISMISS_ON_ACTIVITY_PAUSE) > 0){
						item.dialogReference.get().dismiss();
						it.remove();
						continue;
					}
				}
			}
			
			@Override
			public void onActivityStopped(Activity activity) {
				for(ListIterator<DialogHolder> it = _dialogs.listIterator(); it.hasNext();){
					DialogHolder item = it.next();
					
					// Unlike the pause and path handlers, this one keeps entries whose activity
					// has been collected and removes only those whose dialog is gone.
					if(item.dialogReference.get() == null){
						// dialog was released
						it.remove();
						continue;
					}
					
					if((item.mode & CANCEL_ON_ACTIVITY_STOP) > 0){
						item.dialogReference.get().cancel();
						it.remove();
						continue;
					}
					
					if((item.mode & DISMISS_ON_ACTIVITY_STOP) > 0){
						item.dialogReference.get().dismiss();
						it.remove();
						continue;
					}
				}
			}
			
			@Override
			public void onActivityStarted(Activity activity) { }
			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
			@Override
			public void onActivityResumed(Activity activity) { }
			@Override
			public void onActivityDestroyed(Activity activity) { }
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
		});
		
		path.getPathTraversalExecutor().addOnPathTraversalListener(new PathTraversalExecutor.OnPathTraversalListener<PathNode>() {
			
			@Override
			public void onPathTraversalStart(PathTraversal<PathNode> traversal) {
				// Dialogs close as soon as a traversal starts, before it completes, so they are
				// gone before the new path takes effect.
				for(ListIterator<DialogHolder> it = _dialogs.listIterator(); it.hasNext();){
					DialogHolder item = it.next();
					
					if(item.dialogReference.get() == null || item.activityReference.get() == null){
						// dialog or activity was released
						it.remove();
						continue;
					}

					if((item.mode & CANCEL_ON_PATH_TRAVERSAL) > 0){
						item.dialogReference.get().cancel();
						it.remove();
						continue;
					}
					
					if((item.mode & DISMISS_ON_PATH_TRAVERSAL) > 0){
						item.dialogReference.get().dismiss();
						it.remove();
						continue;
					}
				}
			}
			
			@Override
			public void onPathTraversalComplete(PathTraversal<PathNode> traversal) { }
		});
	}
}
