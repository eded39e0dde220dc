/*
 * Runs one of many unrelated actions on a thread, chosen by an int kind tag set at construction.
 * Each constructor stores a payload and a kind, and run() switches on the kind and casts the
 * payload to the type that case expects. Kinds 0–5 load ads posted by ScarAdLoader. Other kinds
 * handle app set ID expiry, consent form timeout, bottom sheet settling, API client calls, billing
 * failure, guarded task runs, a text field click and listener notification. Any other kind syncs
 * installed asset packs. The payload must match the kind's expected type, or run() throws
 * ClassCastException.
 */
package ads.scar;

import app.gms.appset.AppSetIdHelper;

import consent.ConfigHolder;
import consent.ConsentFormError;
import consent.ConsentFormLoader;
import consent.LoadFailureListener;

import app.core.Dispatcher;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.customview.widget.ViewDragHelper;

import api.ApiClient;

import bottomsheet.StateSettler;

import com.google.android.gms.common.api.internal.i_2;
import com.google.android.gms.common.api.internal.l_2;
import com.google.android.gms.common.api.internal.u_2;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.ump.ConsentInformation;

import common.Utils;

import play.BillingCallback;
import play.BillingConnection;
import play.BillingRequest;
import play.BillingResult;
import play.Logger;
import play.Results;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Executor;

import registry.Registry;

import assetpacks.AssetPackService;
import assetpacks.ListenerNotifier;
import assetpacks.PackLocation;
import assetpacks.PackSyncTask;
import assetpacks.Repository;

import inject.Lazy;

import gms.ConnectionStatus;
import gms.Module;

/** A Runnable with a typed payload dispatched by an int kind tag. */
public final class DispatchRunnable implements java.lang.Runnable {

  /**
   * Object that run() acts on; its required type depends on kind.
   */
  public final Object payload;
  /**
   * Chooses the branch in run(); any value not matched by a case, including negatives, takes the
   * default asset pack sync path.
   */
  public final int kind;

  public DispatchRunnable(i_2 apiManager, BillingRequest request) {
    this.kind = 14;
    this.payload = request;
  }

  /**
   * General form used by callers such as ScarAdLoader, for example new DispatchRunnable(bannerAd,
   * 2).
   */
  public DispatchRunnable(Object payload, int kind) {
    this.payload = payload;
    this.kind = kind;
  }

  public DispatchRunnable(Object payload, int kind, Object extra) {
    this.payload = payload;
    this.kind = kind;
  }

  @Override
  public void run() {
    // Each case casts payload itself, so a wrong pairing only fails here, at run time, not at
    // construction.
    switch (kind) {
      // Cases 0–2 load gmaads ads and 3–5 load secondaryads ads; interstitial and rewarded loads
      // get a fresh helper object, banner loads get null.
      case 0:
        {
          Registry registry = new Registry(1);
          ((gmaads.InterstitialAd) payload).load(registry);
          break;
        }
      case 1:
        {
          Module module = new Module(1);
          ((gmaads.RewardedAd) payload).load(module);
          break;
        }
      case 2:
        ((gmaads.BannerAd) payload).load(null);
        break;
      case 3:
        {
          Registry registry = new Registry(2);
          ((secondaryads.InterstitialAd) payload).load(registry);
          break;
        }
      case 4:
        {
          Module module = new Module(2);
          ((secondaryads.RewardedAd) payload).load(module);
          break;
        }
      case 5:
        ((secondaryads.BannerAd) payload).load(null);
        break;
      case 6:
        {
          AppSetIdHelper helper = (AppSetIdHelper) payload;
          // A stored time of -1 means no last-used time was recorded, and then nothing is cleared.
          long id = AppSetIdHelper.getAppSetPrefs((Context) helper.first)
                  .getLong("app_set_id_last_used_time", -1L);
          // Deadline is last use plus 33696000000 ms; for a last use of 1000000000000 the deadline
          // is 1033696000000, and the ID is cleared only once the current time passes it.
          long max = (id != -1L) ? 33696000000L + id : -1L;
          if (max != -1L && System.currentTimeMillis() > max) {
            Context context = (Context) helper.first;
            // commit() writes synchronously and returns false on failure, which is logged with the
            // package name; the second removal still runs if the first fails.
            if (!AppSetIdHelper.getAppSetPrefs(context).edit().remove("app_set_id").commit()) {
              String packageName = String.valueOf(context.getPackageName());
              Log.e("AppSet", packageName.length() != 0
                      ? "Failed to clear app set ID generated for App ".concat(packageName)
                      : new String("Failed to clear app set ID generated for App "));
            }
            if (!context
                    .getSharedPreferences("app_set_id_storage", 0)
                    .edit()
                    .remove("app_set_id_last_used_time")
                    .commit()) {
              String packageName = String.valueOf(context.getPackageName());
              Log.e("AppSet", packageName.length() != 0
                      ? "Failed to clear app set ID last used time for App ".concat(packageName)
                      : new String("Failed to clear app set ID last used time for App "));
            }
          }
          break;
        }
      case 7:
        {
          // Reports a web view timeout to whoever is waiting for the consent form.
          ConsentFormError error = new ConsentFormError(4, "Web view timed out.");
          ConsentFormLoader dialog = (ConsentFormLoader) payload;
          // getAndSet(null) takes the listener and clears it in one atomic step, so the failure
          // goes out at most once through any path that takes it this way.
          LoadFailureListener callback = (LoadFailureListener) dialog.failureListener.getAndSet(null);
          if (callback != null) {
            callback.onConsentFormLoadFailure(error.toFormError());
          }
          break;
        }
      case 8:
        ((ConfigHolder) payload).refresh();
        break;
      case 9:
        ((ConsentInformation.OnConsentInfoUpdateSuccessListener) payload).onConsentInfoUpdateSuccess();
        break;
      case 10:
        {
          StateSettler watcher = (StateSettler) payload;
          // Clears the pending flag before acting, marking that this queued settle has now run.
          watcher.pending = false;
          BottomSheetBehavior behavior = (BottomSheetBehavior) watcher.owner;
          ViewDragHelper dragHelper = behavior.M;
          // If a drag helper exists and its f() returns true, settling is repeated toward the same
          // target state; otherwise the behavior's C() is called only when its L field equals 2.
          if (dragHelper != null && dragHelper.f()) {
            watcher.settle(watcher.targetState);
          } else if (behavior.L == 2) {
            behavior.C(watcher.targetState);
          }
          break;
        }
      case 11:
        ((l_2) payload).f();
        break;
      case 12:
        {
          // Reaches the ApiClient through the dispatcher's target and disconnects it with a
          // message naming the client's class.
          ApiClient client = ((l_2) ((Dispatcher) payload).target).d;
          client.disconnect(client.getClass().getName() + " disconnecting because it was signed out.");
          break;
        }
      case 13:
        ((u_2) payload).j.b(new ConnectionStatus(4));
        break;
      case 14:
        throw null;
      case 15:
        ((com.unity3d.scar.adapter.common.f) payload).c.show();
        break;
      case 16:
        {
          BillingCallback callback = (BillingCallback) payload;
          BillingConnection client = callback.client;
          // State is updated and the error reported before the callback runs, and the callback
          // receives the same shared error result.
          client.updateState(0);
          BillingResult result = Results.errorResult;
          client.reportError(24, 6, result);
          callback.onResult(result);
          break;
        }
      case 17:
        {
          Runnable task = (Runnable) payload;
          // Catches Exception only, so a failing task is logged instead of leaving run(); Errors
          // still propagate.
          try {
            task.run();
          } catch (Exception e) {
            Utils.logError("Executor", "Background execution failure.", e);
          }
          break;
        }
      case 18:
        {
          TextInputLayout layout = (TextInputLayout) payload;
          View view = layout.c.k;
          view.performClick();
          // Jumps drawables to their current state, so the click's state change shows without
          // transition animation.
          view.jumpDrawablesToCurrentState();
          break;
        }
      case 19:
        {
          ListenerNotifier notifier = (ListenerNotifier) payload;
          synchronized (notifier) {
            // The listeners are copied under the notifier's lock, so the copy cannot change
            // mid-iteration, and duplicates are dropped.
            Iterator iterator = new HashSet<>(notifier.listeners).iterator();
            // Any registered listener fails: a null entry with a NullPointerException, others with a ClassCastException.
            if (iterator.hasNext()) {
              if (iterator.next() == null) {
                throw null;
              }
              throw new ClassCastException();
            }
          }
          break;
        }
      default:
        {
          // Syncs installed asset packs: builds a map of pack name to version, then hands it to
          // the service.
          PackSyncTask syncTask = (PackSyncTask) payload;
          AssetPackService service = (AssetPackService) syncTask.serviceProvider.get();
          Repository repository = syncTask.repository;
          HashMap versions = new HashMap<>();
          Logger logger = Repository.logger;
          HashMap locations = new HashMap<>();
          // An IOException ends the scan but keeps the locations found so far, and the sync below
          // still runs with them.
          try {
            for (File file : (ArrayList<File>) repository.packDirectories()) {
              String path = repository.latestVersionPath(file.getName());
              PackLocation location = null;
              if (path != null) {
                File assetsDir = new File(path, "assets");
                // A version path without an assets directory is logged and the pack is left out of
                // the sync.
                if (!assetsDir.isDirectory()) {
                  logger.log("Failed to find assets directory: %s", assetsDir);
                } else {
                  String canonicalPath = assetsDir.getCanonicalPath();
                  location = new PackLocation(path, canonicalPath);
                }
              }
              if (location != null) {
                locations.put(file.getName(), location);
              }
            }
          } catch (IOException e) {
            // Logged only; the exception is not rethrown.
            logger.log("Could not process directory while scanning installed packs: %s", e);
          }
          for (String packName : (Set<String>) locations.keySet()) {
            // For pack "p" whose directory reports latest version 3, the value stored for "p" is
            // latestVersion of packs/p/3.
            int version = (int) Repository.latestVersion(new File(repository.packsDirectory(), packName));
            versions.put(packName, Repository.latestVersion(
                    new File(new File(repository.packsDirectory(), packName), String.valueOf(version))));
          }
          // Success and failure listeners both run on the executor from the task's provider;
          // success gets a Dispatcher over the repository, failure a Registry.
          Task task = service.syncPacks(versions);
          Lazy executorProvider = syncTask.executorProvider;
          task.addOnSuccessListener((Executor) executorProvider.get(), new Dispatcher(repository, 21))
                  .addOnFailureListener((Executor) executorProvider.get(), new Registry(18));
          break;
        }
    }
  }
}
