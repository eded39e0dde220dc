/*
 * Runs an in-app donation through Google Play Billing. makeDonation connects the client,
 * queryProducts fetches three one-time products, openDonationSelection lists them in a themed
 * dialog, and a tapped entry starts the purchase flow. Finished purchases arrive in
 * purchasesUpdatedListener, and handlePurchase consumes each one, which lets the same product be
 * bought again, then shows the order id and purchase time. Every step is an asynchronous callback
 * on the single billingClient built in the constructor.
 */
package si.mivavel.uno_counter.google_play_billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import si.mivavel.uno_counter.MainActivity;
import si.mivavel.uno_counter.R;

public class Donation {
    private Activity activity;
    private BillingClient billingClient;
    /**
     * The billing library calls this with the outcome of launchBillingFlow. Purchases are handled
     * only when the code is OK and the list is non-null, so a cancelled or failed flow does
     * nothing.
     */
    private PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, purchases) -> {
        if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && purchases != null) {
            for (Purchase p : purchases) {
                handlePurchase(p);
            }
        }
    };

    /**
     * The activity comes from MainActivity.getActivity() and is used for the client, both dialogs
     * and the purchase flow.
     */
    public Donation() {
        activity = MainActivity.getActivity();
        billingClient = BillingClient.newBuilder(activity)
                .enablePendingPurchases()
                .setListener(purchasesUpdatedListener)
                .build();
    }

    /**
     * Each call starts a connection. Products are queried only when setup reports OK; any other
     * result, or a later disconnect, is ignored and nothing is shown.
     */
    public void makeDonation() {
        // Establish connection to billing
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK)
                    queryProducts();
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * These ids have to match the cases in openDonationSelection to get localized names. INAPP
     * marks them as one-time products.
     */
    private void queryProducts() {
        List<String> skuList = new ArrayList<> ();
        skuList.add("beer_pizza");
        skuList.add("pizza");
        skuList.add("support");
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     List<SkuDetails> skuDetailsList) {
                        // A null list skips the dialog, and the response code is not checked here.
                        if (skuDetailsList != null)
                            openDonationSelection(skuDetailsList);
                    }
                });
    }

    private void openDonationSelection(List<SkuDetails> skuDetailsList) {
        AlertDialog.Builder builder;
        // The dialog theme follows the lightTheme flag in the "app" preferences and is light when
        // the flag is unset.
        if(activity.getSharedPreferences("app", Context.MODE_PRIVATE).getBoolean("lightTheme", true))
            builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.LightDialogTheme));
        else
            builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.DarkDialogTheme));
        builder.setTitle(R.string.selectDonation);
        // The entries are filled in the same order as skuDetailsList, so the dialog's which index
        // maps back to the matching SkuDetails.
        String[] stringsList = new String[skuDetailsList.size()];
        for (int i = 0; i < skuDetailsList.size(); i++) {
            String itemName;
            switch (skuDetailsList.get(i).getSku()) {
                case "support":
                    itemName = activity.getResources().getString(R.string.support_me);
                    break;
                case "pizza":
                    itemName = activity.getResources().getString(R.string.pizza);
                    break;
                case "beer_pizza":
                    itemName = activity.getResources().getString(R.string.pizza_soda);
                    break;
                default:
                    // Unknown ids fall back to the store title.
                    itemName = skuDetailsList.get(i).getTitle();

            }
            stringsList[i] = itemName + " \n" + skuDetailsList.get(i).getPrice() + "\n";
        }

        builder.setItems(stringsList, (dialog, which) -> launchPurchaseFlow(skuDetailsList.get(which)));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * The result of this flow goes to purchasesUpdatedListener, not back to this method.
     */
    private void launchPurchaseFlow(SkuDetails skuDetails) {
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build();

        billingClient.launchBillingFlow(activity, flowParams);
    }

    void handlePurchase(Purchase purchase) {
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        // The thank-you dialog is shown only after the consume reports OK, so a failed consume
        // shows nothing.
        ConsumeResponseListener listener = (billingResult, purchaseToken) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                // Handle the success of the consume operation.
                AlertDialog.Builder builder;
                if(activity.getSharedPreferences("app", Context.MODE_PRIVATE).getBoolean("lightTheme", true))
                    builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.LightDialogTheme));
                else
                    builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.DarkDialogTheme));
                builder.setTitle(activity.getResources().getString(R.string.thanks_for_donation));
                String orderId = purchase.getOrderId();
                // The purchase time is in epoch milliseconds, which Date takes directly. It is
                // shown as day/month/year and 24-hour time in the default time zone.
                long timestamp = purchase.getPurchaseTime();
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                Date resultDate = new Date(timestamp);
                AlertDialog d = builder.create();
                d.setMessage(activity.getResources().getString(R.string.order_number)+ "\n" + orderId + "\n\n" + activity.getResources().getString(R.string.date_purchased) + "\n" + sdf.format(resultDate));
                d.show();
            }
        };

        billingClient.consumeAsync(consumeParams, listener);
    }
}
