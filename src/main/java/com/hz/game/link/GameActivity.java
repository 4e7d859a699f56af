/*
 * Hosts the native game on a fullscreen, keep-screen-on window holding the engine's GL surface,
 * and wires up ads, the shop, billing and the DorneLio catalog. The native game starts once, on
 * the first surface change whose height is at least its width. The engine resumes only when the
 * activity is both resumed and focused; onResume, onPause and onWindowFocusChanged share the two
 * flags that track this. Purchases go through BillingService, gated by a supported flag that the
 * purchase observer sets.
 */
package com.hz.game.link;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.droidhang.billing.impl.BillingService;
import com.droidhang.billing.impl.PurchaseObserver;
import com.droidhang.billing.impl.ResponseHandler;
import com.dornelio.DorneLio;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.WYGLSurfaceView;
import com.wwcd.util.ToastUtil;

import java.util.HashSet;

public class GameActivity extends Activity implements Director.IDirectorLifecycleListener {
	protected WYGLSurfaceView mGLView;
	private boolean mStarted = false;
	private boolean _isResume = false;
	private boolean _isFocused = false;
    BillingService mBillingService;
    PurchaseObserver mPurchaseObserver;
    Handler mHandler = new Handler();
    boolean _supportPurchase = true;

    /**
     * Device models that get disableStencil=1 from onSurfaceChanged when running Gingerbread;
     * filled once in the static block.
     */
    private static HashSet<String> setI9100Name = new HashSet<String>();

    static {
    	String[] i9100Names = new String[]{
    		"GT-I9100", "GT-I9100G", "GT-I9100L", "GT-I9100M", "GT-I9100P", "GT-I9100T", "GT-I9108",
    		"GT-I9188", "GT-S5570", "GT-S5360", "SCH-i919", "SC-02C", "SGH-T979", "SGH-T989D", "SHW-M250K", "SHW-M250L", "SHW-M250S",
    		"SPH-D710", "GT-I9210", "GT-I9220", "GT-I9210T", "SC-03D", "SGH-I727R", "SHV-E110S", "SHV-E120L", "LG-SU660", "MB860", "GT-I9003"
    	};
    	for (int i = 0; i < i9100Names.length; i++) {
    		setI9100Name.add(i9100Names[i]);
    	}
    	// These load at class initialization, so they are in place before onCreate runs any native
    	// call here or in LinkupUtil.
    	System.loadLibrary("wiskia");
    	System.loadLibrary("xml2");
    	System.loadLibrary("wiengine");
    	System.loadLibrary("wisound");
    	System.loadLibrary("curl");
    	System.loadLibrary("linkup");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mStarted = false;
        // requestWindowFeature must precede setContentView or it throws.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        View view = LayoutInflater.from(this).inflate(R.layout.main, null);
        this.mGLView = (WYGLSurfaceView)view.findViewById(R.id.game);
        setContentView(view);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			this.mGLView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
		}
        
        Shop.init(this);
        AdMgr.init(this);
        // The banner is built and then at once queued to be hidden, because enable posts to the UI
        // thread.
        AdMgr.enable(this, 0);
        
        initPurchase();
        DorneLio.register(this);
        DorneLio.setInterval(1200);
        Director.getInstance().setScaleMode(1);
        Director.getInstance().setBaseSize(480, 800);
        Director.getInstance().addLifecycleListener(this);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    protected void initPurchase() {
        mPurchaseObserver = new LinkupPurchaseObserver(this, mHandler);
        mBillingService = new BillingService();
        mBillingService.setContext(this);
        ResponseHandler.register(mPurchaseObserver);
    }

    /**
     * Called back by the purchase observer. When false, a toast is shown on the UI thread, and
     * every later purchase call fails at once with the same toast.
     */
    public void setSupportPurchaseFlag(boolean flag) {
	_supportPurchase = flag;
    	if (!_supportPurchase) {
    		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				ToastUtil.alertLong(GameActivity.this, R.string.billing_not_supported_message);
			}
		});
    	}
    }

    /**
     * Shows the not-supported toast when billing is flagged off or requestPurchase returns false.
     * Any exception thrown here is swallowed with no message.
     */
    public void purchase(String productId, String developerPayload) {
    	try {
	    	if (!_supportPurchase || !mBillingService.requestPurchase(productId, developerPayload)) {
	    		runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					ToastUtil.alertLong(GameActivity.this, R.string.billing_not_supported_message);
				}
			});
	    	}
    	} catch (Exception e) {
    		
    	}
    }

    @Override
    protected void onResume() {
        super.onResume();
        this._isResume = true;
        // If focus has not arrived yet, onWindowFocusChanged does the resume later instead.
        if (_isResume && _isFocused) {
        	LinkupUtil.gameResume();
        	Director.getInstance().resume();
        }
    }
    
    @Override
    protected void onStop() {
        super.onStop();
    }

	@Override
	protected void onPause() {
		super.onPause();
		this._isResume = false;
		LinkupUtil.gamePause();
        Director.getInstance().pause();
	}

    @Override
    protected void onDestroy() {
    	Director.getInstance().end();
		super.onDestroy();
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        this._isFocused = hasFocus;
        if (_isResume && _isFocused) {
        	LinkupUtil.gameResume();
        	Director.getInstance().resume();
        }
        super.onWindowFocusChanged(hasFocus);
    }

	@Override
	public void onDirectorEnded() {}

	@Override
	public void onDirectorPaused() {}

	@Override
	public void onDirectorResumed() {}

	@Override
	public void onDirectorScreenCaptured(String path) {}

	@Override
	public void onSurfaceChanged(int width, int height) {
		// Runs at most once, and only in portrait or square size. For example, an 800x480 surface
		// is ignored, and the start waits for a later 480x800 change.
		if (!mStarted && width <= height) {
        	mStarted = true;
        	int ver = 0;
        	String model = "";
        	try {
        		ver = Build.VERSION.SDK_INT;
        		model = Build.MODEL;
        	} catch (Exception e) {
        	}
        	// Gives 1 only for a listed model on GINGERBREAD or GINGERBREAD_MR1. For example,
        	// GT-I9100 on API 10 gives 1, and the same model on API 15 gives 0. If reading Build
        	// throws, model stays empty and the result is 0.
        	int disableStencil = (setI9100Name.contains(model) && (ver == Build.VERSION_CODES.GINGERBREAD || ver == Build.VERSION_CODES.GINGERBREAD_MR1)) ? 1 : 0;
			nativeStart(this, disableStencil);
        }
	}

	@Override
	public void onSurfaceCreated() {}

	@Override
	public void onSurfaceDestroyed() {}
	
	private native void nativeStart(Activity _this, int disableStencil);
}
