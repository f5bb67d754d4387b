/*
 * An empty Activity that adds no behaviour of its own.
 */
package p.cn.product.activity;

import android.app.Activity;

public class ProductsSearchWorOrderdActivity extends Activity {
}
