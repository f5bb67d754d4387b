/*
 * Lets the user type a keyword and then choose whether to search products or stores with it. As
 * the text changes, onTextChanged shows a panel with two options labelled with the current
 * keyword, or hides it when the field is empty. Tapping an option reads the field again and starts
 * CrowdFundingProductActivity or CrowdFundingStoresActivity with a title and the keyword as
 * extras, using the extra names defined by CrowdFundingProductActivity.
 */
package cn.com.yg.activity.crowdfunding;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.yg.R;
import cn.com.yg.applicatiion.BaseActivity;

/**
 * The activity is its own click listener for both option views and its own TextWatcher for the
 * input. Of the watcher methods, only onTextChanged does any work.
 */
public class CrowdFundingSearchActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private EditText activity_crowd_funding_search_input_ed;
    private LinearLayout activity_crowd_funding_search_ll;
    private TextView activity_crowd_funding_search_product_tv;
    private TextView activity_crowd_funding_search_stores_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crowd_funding_search);
        activity_crowd_funding_search_input_ed = (EditText) findViewById(R.id.activity_crowd_funding_search_input_ed);
        activity_crowd_funding_search_input_ed.addTextChangedListener(this);
        activity_crowd_funding_search_ll = (LinearLayout) findViewById(R.id.activity_crowd_funding_search_ll);
        activity_crowd_funding_search_product_tv = (TextView) findViewById(R.id.activity_crowd_funding_search_product_tv);
        activity_crowd_funding_search_stores_tv = (TextView) findViewById(R.id.activity_crowd_funding_search_stores_tv);
        activity_crowd_funding_search_product_tv.setOnClickListener(this);
        activity_crowd_funding_search_stores_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The key is read from the field at tap time rather than parsed from the option label, so
        // it is the raw text without the label prefix.
        String key = activity_crowd_funding_search_input_ed.getText().toString();
        switch (v.getId()) {
            case R.id.activity_crowd_funding_search_product_tv:
                startCrowdFundingProductActivity(key);
                break;
            case R.id.activity_crowd_funding_search_stores_tv:
                startCrowdFundingStoresActivity(key);
                break;
        }
    }

    private void startCrowdFundingStoresActivity(String key) {
        Intent intent = new Intent(this, CrowdFundingStoresActivity.class);
        // The stores screen gets the same "title" and "key" extra names that the product screen
        // reads.
        intent.putExtra(CrowdFundingProductActivity.CROWDFUNDINGPRODUCTACTIVITY_TITLE, "搜索门店");
        intent.putExtra(CrowdFundingProductActivity.CROWDFUNDINGPRODUCTACTIVITY_SEARCH_KEY, key);
        startActivity(intent);
    }

    private void startCrowdFundingProductActivity(String key) {
        Intent intent = new Intent(this, CrowdFundingProductActivity.class);
        // No store ID is put, so the product screen takes its key branch, which ignores this title
        // extra.
        intent.putExtra(CrowdFundingProductActivity.CROWDFUNDINGPRODUCTACTIVITY_TITLE, "搜索商品");
        intent.putExtra(CrowdFundingProductActivity.CROWDFUNDINGPRODUCTACTIVITY_SEARCH_KEY, key);
        startActivity(intent);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String key = s.toString();
        // Typing "tea" shows the panel with both labels ending in "tea". Clearing the field sets
        // the panel to GONE, so it also takes no layout space. Whitespace-only text counts as
        // non-empty and still shows the panel.
        if (!TextUtils.isEmpty(key)) {
            activity_crowd_funding_search_ll.setVisibility(View.VISIBLE);
            activity_crowd_funding_search_product_tv.setText("搜索商品：" + key);
            activity_crowd_funding_search_stores_tv.setText("搜索门店：" + key);
        } else {
            activity_crowd_funding_search_ll.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
