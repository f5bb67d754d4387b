/*
 * Activity for switching gold coins that declares views, a SwitchItem list and money state.
 * onCreate only calls the superclass, so no layout is set and every field keeps its default.
 */
package p.cn.gold.coin.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;

import p.cn.gold.system.entity.SwitchItem;

/**
 * 
 * 金币切换
 *
 */
public class GoldCoinSwitchActivity extends Activity {

	private Button back;
	private Button confirm;
	private ArrayList<SwitchItem> switchItems;
	private GridView switchItemsGridView;
	private LayoutInflater layoutInflater;
	private TextView cvText;
	private TextView moneyText;
	private TextView addNumberText;
	private TextView addGoldCoinText;

	private int money = 0;
	/**
	 * money starts at 0 and cvBalance at 0.0; nothing here changes them.
	 */
	private double cvBalance = 0.0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

}
