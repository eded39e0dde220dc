package app.drawer

import androidx.compose.runtime.MutableState
import app.callbacks.ContextCompletionListener
import app.callbacks.ProductDetailsCallback
import app.storage.GameDatabase
import com.android.billingclient.api.QueryProductDetailsParams
import com.applovin.mediation.ads.MaxAdView

/**
 * Callback over a captured state; [kind] selects the action.
 * Kinds 2 and 6 set the flag to true, 3 and 4 also destroy the loaded banner ads,
 * 5 queries the in-app products, every other kind sets the flag to false.
 */
class ToggleCallback(
    private val state: MutableState<*>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        @Suppress("UNCHECKED_CAST")
        val flag = state as MutableState<Boolean>
        when (kind) {
            2, 6 -> flag.value = true
            3, 4 -> {
                // Destroy every loaded banner, then empty the shared list so destroyed views are
                // not destroyed or reused later.
                GameDatabase.isDeleted = false
                flag.value = false
                val running: ArrayList<MaxAdView> = GameDatabase.runningAds
                for (ad in running) ad.destroy()
                running.clear()
            }
            5 -> {
                // For kind 5 the state's value is the completion listener, not a flag.
                val listener = state.value as ContextCompletionListener
                val billingClient = listener.source
                // The query runs only when the billing client is connected; otherwise nothing
                // happens.
                if (billingClient.isReady) {
                    val prods: Array<QueryProductDetailsParams.Product> =
                        arrayOf(
                            QueryProductDetailsParams.Product.newBuilder().setProductId("pizza").setProductType("inapp").build(),
                            QueryProductDetailsParams.Product.newBuilder().setProductId("beer_pizza").setProductType("inapp").build(),
                            QueryProductDetailsParams.Product.newBuilder().setProductId("support").setProductType("inapp").build(),
                        )
                    val products: List<QueryProductDetailsParams.Product> = prods.asList()
                    // setProductList rejects empty lists and mixed product types
                    val query: QueryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                        .setProductList(products)
                        .build()
                    // Results arrive asynchronously through the callback, not before this method
                    // returns.
                    billingClient.queryProductDetailsAsync(query, ProductDetailsCallback(listener, 0))
                }
            }
            else -> flag.value = false
        }
    }
}
