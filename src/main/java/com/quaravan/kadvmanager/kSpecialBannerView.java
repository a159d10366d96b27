/*
 * Shows a dismissable SpecialBannerAds banner and slides it across the screen in three timed
 * steps. showWithLayout attaches it only while a network is connected and sets _bannerStatus to 0.
 * onSuccess, called as the banner's listener, starts the animation on the UI thread one second
 * later. Each animation end increments _bannerStatus and starts the next step, so steps 0, 1 and 2
 * run in order and the banner turns invisible after the third. onDismiss cancels a pending start
 * and detaches the banner.
 */
package com.quaravan.kadvmanager;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import java.util.Timer;
import java.util.TimerTask;

import jp.vfja.android.kodokunatatakai.common.specialbanner.SpecialBannerAds;

public class kSpecialBannerView implements SpecialBannerAds.OnBannerDismissListener, Animation.AnimationListener  {
	private RelativeLayout _parent;
	/**
	 * -1 means not showing, 0–2 select the animation step, and values above 2 mean the sequence
	 * has finished.
	 */
	private int _bannerStatus = -1;
	private boolean _loadingBannerDone = false;
	
	private SpecialBannerAds _banner;
	private Activity _context;
	
	TimerTask _task;
	Timer _timer;
	
	public kSpecialBannerView(Activity context) {
		_context = context;
		
    	_banner = new SpecialBannerAds(_context, this, "http://games.example/newgames/newgames.xml");
		// The close cross stays hidden until the banner is attached or starts animating.
		_banner.setInvisibleCrossImg(false);
		
		DisplayMetrics metrics = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int widthPixel = metrics.widthPixels;
		float scale = widthPixel / 320.0F;
		// Same 320x50 scaling as the manager's banner, but taken from the display width: a 720-px
		// display gives 112 px (112.5 truncated).
		int itemHeightPixel = (int)(50.0F * scale);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(widthPixel, itemHeightPixel);

		_banner.setLayoutParams(params);
	}
	
	public void showWithLayout(RelativeLayout layout) {
		Log.d("AdvDebug","AdvDebug showWithLayout");
		// When offline nothing is attached and _bannerStatus keeps its value, so onDismiss still
		// ignores a status of -1.
		if (isConnectingToInternet() == false) {
			return;
		}
		_parent = layout;
		_banner.setVisibility(View.VISIBLE);
		// Reuses the params from the constructor, whose margins are 0, so the banner rests at the
		// parent's top-left.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)_banner.getLayoutParams();
		Log.d("AdvDebug","AdvDebug params: " + params.leftMargin + " " + params.topMargin + " " + params.width + " " + params.height);
		
		layout.addView(_banner, params);
		_banner.setInvisibleCrossImg(true);
		_bannerStatus = 0;
	}
	
	public void hide() {
		// The parent check makes a second hide, or a hide after the parent was cleared, do
		// nothing.
		if (_banner.getParent() != null) {
			_banner.setInvisibleCrossImg(false);
			_parent.removeView(_banner);
		}
	}
	
	@Override
	public void onDismiss() {
		Log.d("AdvDebug","AdvDebug onDismiss()");
		// Stops a slide-in that is still pending from onSuccess, and its timer thread.
		if (_task != null) {
			_task.cancel();
			_timer.cancel();
		}
		
		// A non-negative status means the banner is showing; resetting it to -1 makes a second
		// dismiss a no-op and ends the animation chain.
		if (_bannerStatus >= 0) {
			_bannerStatus = -1;
			_banner.clearAnimation();
			_banner.stopLoading();
			_parent.removeView(_banner);
			_banner.setVisibility(View.GONE);
		}
	}

	@Override
	public void onError(int errorCode) {
		Log.d("AdvDebug","AdvDebug onError()");
		
		_loadingBannerDone = false;
	}

	@Override
	public void onSuccess() {
		Log.d("AdvDebug","AdvDebug onSuccess()");
		
		_loadingBannerDone = true;
		
		// TimerTask runs on a timer thread, so view work is posted to the UI thread. The animation
		// starts one second after loading succeeds, and the timer's thread ends after it.
		final Timer timer = new Timer();
		_task = new TimerTask() {
	            @Override
	            public void run() {
	        		_context.runOnUiThread(_bannerRunnable);
	        		timer.cancel();
	            }
	        };
	        
        _timer = timer;
        timer.schedule(_task, 1000);
	}
	
	/**
	 * Starts step 0 as a 200 ms slide; later steps get 2000 ms from onAnimationEnd.
	 */
	Runnable _bannerRunnable = new Runnable() 
	{

		@Override
		public void run() {           
	        _banner.setInvisibleCrossImg(true);
			animationBanner(_banner, 200);
		}
	};
	
	/**
	 * True if any network from getAllNetworkInfo is CONNECTED; false when the service or the list
	 * is null.
	 */
	private boolean isConnectingToInternet()
    {
        ConnectivityManager cm =
                (ConnectivityManager)_context.getSystemService(Context.CONNECTIVITY_SERVICE);
      if (cm != null)
      {
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        if (netInfo != null)
          for (int i = 0; i < netInfo.length; i++)
            if (netInfo[i].getState() == NetworkInfo.State.CONNECTED)
              return true;
      }
      return false;
    }
    
	// status 0: slide in, 1: settle, 2: slide out after a pause
	private void animationBanner(ViewGroup obj, int duration) {
		_banner.bringToFront();
		_banner.setVisibility(View.VISIBLE); 
		
		TranslateAnimation anim = null;
		DisplayMetrics dm = new DisplayMetrics();
    	_context.getWindowManager().getDefaultDisplay().getMetrics(dm);
    	int widthOfBanner = dm.widthPixels;
	    
		if (_bannerStatus == 0) {
			// Step 0 moves from the display width above its spot down to a third of the display
			// height: on 720x1280, from y -720 to 426.
			anim = new TranslateAnimation(0f, 0f, -widthOfBanner, dm.heightPixels/3);
		}
		else if(_bannerStatus == 1)  {
			anim = new TranslateAnimation(0f, 0f, dm.heightPixels/3, 0f);
			// Step 1 moves back to the laid-out position in half the given time, so 2000 ms
			// becomes 1000 ms.
			duration = duration / 2;
		}
		else if (_bannerStatus == 2) {
			anim = new TranslateAnimation(0f, 0f, 0f, -widthOfBanner);
			// Step 2 waits 5 s, then slides up out of view.
			anim.setStartOffset(5000);
		}
		else return;
							
		anim.setDuration(duration);
        // With fill-after off the view snaps back to its layout position when each step ends,
        // which is why the final step's end hides it.
        anim.setFillAfter(false);
        anim.setAnimationListener(this);
        obj.startAnimation(anim);
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		if (_bannerStatus == 0) {
			_banner.setVisibility(View.INVISIBLE);  
		} else {
			_banner.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The ends of steps 0 and 1 start the next step at 2000 ms; the end of step 2 makes the
		// banner invisible but leaves it attached.
		_bannerStatus++;
		if (_bannerStatus > 2) {
			_banner.setVisibility(View.INVISIBLE); 
		}
		else {
			animationBanner(_banner, 2000);
		}
	}
}
