/*
 * Puts several unrelated callback interfaces in one class, with target as the receiver and arg as
 * the extra value each callback casts for itself. onComplete takes a review-info result and either
 * goes on at once or launches a wrapper activity and waits on a completion source, then hands the
 * outcome to an ItemEntry. processPurchases turns each purchase's token into a parameter object
 * and passes it, with an ItemDetail callback, to an object held by the receiver. onFlowCompleted
 * and onActivityCreated forward their fields to static SDK helpers, while execute() and invoke()
 * branch on kind.
 */
package app.callbacks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import app.drawer.ToggleCallback
import com.android.billingclient.api.Purchase
import com.applovin.exoplayer2.ac
import com.applovin.exoplayer2.ak
import com.applovin.exoplayer2.an
import com.applovin.exoplayer2.h.m_2
import com.applovin.exoplayer2.l.p
import com.applovin.mediation.MaxDebuggerAdUnitWaterfallsListActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import com.safedk.android.utils.Logger

// Shared callback; execute() and invoke() pick their work by kind.
class DelegatingCallback(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
    @JvmField val arg: Any?,
) : OnCompleteListener<w0.a_2>,
    p.a_2<Any?>,
    com.applovin.impl.sdk.utils.b.a_2,
    com.applovin.impl.privacy.a.c_2.a_2,
    t.b<Any?> {

    /**
     * Failures are only printed, and no listener is attached in that case.
     */
    override fun onComplete(task: Task<w0.a_2>) {
        val self = target as InfoCardContent
        val context = arg as Context
        if (task.isSuccessful) {
            // A null result ends the callback quietly, with no listener attached.
            val info = task.result ?: return
            val activity = context as Activity
            val reviewInfo = info as w0.b
            val taskToWaitFor: Task<Any?> =
                if (reviewInfo.b) {
                    Tasks.forResult(null)
                } else {
                    val intent = Intent(activity, PlayCoreDialogWrapperActivity::class.java)
                    intent.putExtra("confirmation_intent", reviewInfo.a)
                    intent.putExtra("window_flags", activity.window.decorView.windowSystemUiVisibility)

                    val taskCompletionSource = TaskCompletionSource<Any?>()
                    // The completion source whose task is returned from this branch is handed to
                    // the result receiver, and no code in this method completes it.
                    intent.putExtra("result_receiver", w0.c_2(self.c as Handler?, taskCompletionSource))
                    // The intent built here is never null, so the null check in safeStartActivity
                    // does not apply to this call.
                    safeStartActivity(activity, intent)
                    taskCompletionSource.task
                }
            taskToWaitFor.addOnCompleteListener(
                ItemEntry(
                    context,
                    1
                )
            )
        } else {
            println(task.exception)
        }
    }

    /**
     * Purchases are handled only when billingResult.a is 0; for any other code, or when the list
     * is null, the method returns without doing anything.
     */
    fun processPurchases(
        billingResult: e.e_2,
        purchases: List<Purchase>?,
    ) {
        val self = target as ScreenUpdateLambda
        val cartItemConfig = arg as ToggleCallback?
        if (billingResult.a == 0) {
            for (purchase in purchases ?: return) {
                // The "token" key is read first, and "purchaseToken" is the fallback when it is
                // absent.
                val purchaseToken = purchase.c.optString("token", purchase.c.optString("purchaseToken"))
                if (purchaseToken == null) {
                    throw IllegalArgumentException("Purchase token must be set")
                }
                val params = e.f(0)
                params.b = purchaseToken
                // Each purchase gets its own parameter object and its own ItemDetail callback of
                // kind 0, so each result is tied to that purchase.
                self.c.a(
                    ItemDetail(
                        self,
                        purchase,
                        cartItemConfig,
                        0
                    ),
                    params
                )
            }
        }
    }

    override fun onFlowCompleted(flow: com.applovin.impl.privacy.a.a_2) {
        com.applovin.impl.privacy.a.c_2.b(
            target as com.applovin.impl.privacy.a.c_2?,
            arg as com.applovin.impl.privacy.a.c_2.a_2?,
            flow
        )
    }

    override fun onActivityCreated(activity: Activity) {
        com.applovin.impl.mediation.debugger.ui.a.d.b(
            target as com.applovin.impl.mediation.debugger.b.a.a_2?,
            arg as com.applovin.impl.sdk.n_2?,
            activity as MaxDebuggerAdUnitWaterfallsListActivity
        )
    }

    /**
     * Kind 8 builds a TransactionCallback of kind 10 around the s.g found in the receiver and
     * returns what s.d gives back.
     */
    override fun execute(): Any? {
        when (kind) {
            8 -> {
                val s = (target as r.g).c as s.g
                val t = TransactionCallback(
                    s,
                    10,
                    arg as l.i_2?
                )
                return s.d(t)
            }
            else -> {
                val s = (target as r.g)
                // The map values must be Int. For example, an entry "x" to 2 leads to h(2L,
                // INVALID_PAYLOD, "x"), and an empty map makes no calls.
                for ((productId, productType) in (arg as HashMap<*, *>)) {
                    (s.i as s.g).h(
                        (productType as Int).toLong(),
                        o.c_2.INVALID_PAYLOD,
                        productId as String?
                    )
                }
                return null
            }
        }
    }

    /**
     * The listener is cast before the branch is chosen, so a listener of the wrong type throws
     * whatever the kind is.
     */
    override fun invoke(listener: Any?) {
        val typedListener = listener as com.applovin.exoplayer2.a.b

        // Kinds 2, 3 and 4 each have their own helper, and any other kind goes to u, with arg cast
        // to an.a_2.
        when (kind) {
            2 -> com.applovin.exoplayer2.a.a_2.g(
                target as com.applovin.exoplayer2.a.b.a_2?,
                arg as ak?,
                typedListener
            )
            3 -> com.applovin.exoplayer2.a.a_2.V(
                target as com.applovin.exoplayer2.a.b.a_2?,
                arg as m_2?,
                typedListener
            )
            4 -> com.applovin.exoplayer2.a.a_2.A(
                target as com.applovin.exoplayer2.a.b.a_2?,
                arg as ac?,
                typedListener
            )
            else -> com.applovin.exoplayer2.a.a_2.u(
                target as com.applovin.exoplayer2.a.b.a_2?,
                arg as an.a_2?,
                typedListener
            )
        }
    }

    companion object {
        // Logs the call for SafeDK, then starts the activity unless the intent is null.
        @JvmStatic
        fun safeStartActivity(activity: Activity, intent: Intent?) {
            // The log line is written before the null check, so the call is logged even when
            // nothing is started.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            activity.startActivity(intent)
        }
    }

}
