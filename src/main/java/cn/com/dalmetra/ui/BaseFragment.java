package cn.com.dalmetra.ui;

import android.support.v4.app.Fragment;

/**
 * 首页各页的Fragment基类
 */
public class BaseFragment extends Fragment {
}
