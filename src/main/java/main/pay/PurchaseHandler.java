package main.pay;

import app.scene.SaveData;

import com.lenovo.smspay.PayCallback;
import com.lenovo.smspay.PayParams;
import com.lenovo.smspay.PayResult;
import com.lenovo.smspay.SmsPay;

import main.gamehub.single.lenovo.MainActivity;

/**
 * The game's side of payment: sets up the pay SDK, sends each pay request with its charge point
 * and, once the charge succeeds, grants what the purchase names. An unpaid request grants nothing.
 */
public final class PurchaseHandler {
	private PurchaseHandler() {
	}

	/** Sets up the pay SDK (on the UI thread, before any pay request). */
	public static void initPayDialog() {
		SmsPay.init(MainActivity.activity);
	}

	/**
	 * Charges the charge point on the UI thread; a successful result grants it.
	 */
	public static void pay(final String chargePoint) {
		MainActivity.activity.runOnUiThread(new Runnable() {
			public void run() {
				PayParams params = new PayParams();
				params.putParam("ChargePoint", chargePoint);
				SmsPay.pay(MainActivity.activity, params, new PayCallback() {
					@Override
					public void onResult(PayResult result) {
						if (result.isSuccess()) {
							grant(chargePoint);
						}
					}
				});
			}
		});
	}

	/** Grants what a paid charge point buys. */
	static void grant(String chargePoint) {
		if (chargePoint.equals("request9")) {
			SaveData.grantGift();
		} else if (chargePoint.equals("request13") || chargePoint.equals("request14") || chargePoint.equals("request15")) {
			SaveData.rewardOnePoint();
		} else if (chargePoint.equals("reward16")) {
			SaveData.grantBonus();
		}
	}
}
