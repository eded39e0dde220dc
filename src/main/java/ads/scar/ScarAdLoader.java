/*
 * Loads banner, interstitial and rewarded ads for an ad unit. Each override reads the unit ID from
 * the config, looks up a cached QueryInfo for it, and builds the ad with the inherited d field. It
 * then posts the load to the main thread as a DispatchRunnable. The kind tags 2, 0 and 1 must keep
 * matching the cases in DispatchRunnable.run().
 */
package ads.scar;

import gmaads.BannerAd;
import gmaads.InterstitialAd;
import gmaads.RewardedAd;

import android.content.Context;

import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.f;
import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;
import com.unity3d.services.banners.BannerView;

import app.core.Dispatcher;

import adconfig.AdConfig;

import threading.MainThread;

public final class ScarAdLoader extends f {

  /**
   * Source of cached QueryInfo per ad unit ID; must be set before any load, or lookupCached throws
   * NullPointerException.
   */
  public Dispatcher queryInfoManager;

  @Override
  public final void a(
      Context context,
      BannerView adView,
      AdConfig adConfig,
      int width,
      int height,
      ScarBannerAdHandler scarBannerAdHandler) {
    String adUnitId = adConfig.getAdUnitId();
    // The cast assumes lookupCached returns a QueryInfo for this unit.
    QueryInfo queryInfo = (QueryInfo) this.queryInfoManager.lookupCached(adUnitId);
    com.unity3d.scar.adapter.common.c_2 scarAdapter = this.d;
    BannerAd bannerAd =
        new BannerAd(context, queryInfo, adView, adConfig, width, height, scarAdapter);
    // Loading is deferred to the main thread; this method returns before the ad has loaded.
    MainThread.post(new DispatchRunnable(bannerAd, 2));
  }

  @Override
  public final void b(
      Context context,
      AdConfig adConfig,
      ScarInterstitialAdHandler scarInterstitialAdHandler) {
    String adUnitId = adConfig.getAdUnitId();
    QueryInfo queryInfo = (QueryInfo) this.queryInfoManager.lookupCached(adUnitId);
    com.unity3d.scar.adapter.common.c_2 scarAdapter = this.d;
    InterstitialAd interstitialAd =
        new InterstitialAd(context, queryInfo, scarAdapter, adConfig);
    // Kind 0 selects the gmaads interstitial branch in DispatchRunnable.run().
    MainThread.post(new DispatchRunnable(interstitialAd, 0));
  }

  @Override
  public final void c(
      Context context,
      AdConfig adConfig,
      ScarRewardedAdHandler scarRewardedAdHandler) {
    String adUnitId = adConfig.getAdUnitId();
    QueryInfo queryInfo = (QueryInfo) this.queryInfoManager.lookupCached(adUnitId);
    com.unity3d.scar.adapter.common.c_2 scarAdapter = this.d;
    RewardedAd rewardedAd =
        new RewardedAd(context, queryInfo, scarAdapter, adConfig);
    // Kind 1 selects the gmaads rewarded branch.
    MainThread.post(new DispatchRunnable(rewardedAd, 1));
  }

  public ScarAdLoader(
      com.unity3d.scar.adapter.common.c_2 scarAdMetadata) {
    super(scarAdMetadata);
  }
}
