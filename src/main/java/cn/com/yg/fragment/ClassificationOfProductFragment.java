/*
 * Shows a two-pane product category browser: a left list of top-level categories and, on the
 * right, either a sticky-header grid of third-level categories or a list of recommended products.
 * After the view is built, a category request fills the left list and a map from each top-level id
 * to its third-level items. Only then is the recommended-products request sent, which may prepend
 * a pseudo-category and finally applies any preselected category id. Left-list taps switch the
 * right pane through showSecondClassification, grid taps open ClassProductActivity, and
 * recommended-list taps open a product page.
 */
package cn.com.yg.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.com.yg.R;
import cn.com.yg.activity.ClassProductActivity;
import cn.com.yg.adapter.FirstClassificationAdapter;
import cn.com.yg.adapter.RecommendedProductAdapter;
import cn.com.yg.adapter.StickyGridAdapter;
import cn.com.yg.bean.GetProcuctClassficationResultBean;
import cn.com.yg.bean.HomePageProduct;
import cn.com.yg.modle.HttpRequsetManager;
import cn.com.yg.utils.ActivityUtil;
import cn.com.yg.utils.ToastUtils;
import cn.com.yg.view.CalculatewWdthListview;

import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassificationOfProductFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the category id that onCreate reads back.
     */
    public static String CLASSIFICATIONOFPRODUCTFRAGMENT_ARGS = "producttype";
    private CalculatewWdthListview mListView;
    private ListView fragment_classification_of_product_recommended_lv;
    private StickyGridHeadersGridView mGridView;
    /**
     * Top-level categories (parentId 0) in server order, possibly with the recommended
     * pseudo-entry at index 0; indices here match rows of the left list.
     */
    private List<GetProcuctClassficationResultBean.ProcuctClassficationModel> mProcuctFristClassficationModelList;
    private StickyGridAdapter stickyGridAdapter;
    /**
     * Top-level typeId to the flattened third-level categories beneath it; filled by
     * getProcuctFristClassficationModelList and read whenever the grid is refreshed.
     */
    private Map<Integer, List<GetProcuctClassficationResultBean.ProcuctClassficationModel>> procuctClassficationHasgMap
            = new HashMap<Integer, List<GetProcuctClassficationResultBean.ProcuctClassficationModel>>();
    private String producttype;
    //用于装载推荐商品的ProcuctClassficationModel对象
    private GetProcuctClassficationResultBean.ProcuctClassficationModel mRecommendedProcuctClassficationModel;

    /**
     * @param producttype 此字段表示所点击的推荐商品的分类,根据所点击的推荐商品的type在left_listview定位相对应的父type.
     *                    此字段为null表示在首页的商品分类点击了"全部分类".
     */
    public static ClassificationOfProductFragment newInstance(String producttype) {
        ClassificationOfProductFragment fragment = new ClassificationOfProductFragment();
        Bundle args = new Bundle();
        args.putString(CLASSIFICATIONOFPRODUCTFRAGMENT_ARGS, producttype);
        fragment.setArguments(args);
        return fragment;
    }

    public ClassificationOfProductFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent only if the fragment was created without newInstance, leaving
        // producttype null.
        if (getArguments() != null) {
            producttype = getArguments().getString(CLASSIFICATIONOFPRODUCTFRAGMENT_ARGS);
        }
    }

    /**
     * 根据点击选择父Type
     *
     * @param firstProductId producttype不为空时,表示通过点击推荐商品上的某个商品进来,此时应该在listview中定位相应的类别.
     */
    public void accordingProductTypeToShow(String firstProductId) {
        // The id is stored even when data has not loaded yet, so the recommended-products callback
        // can apply it later through this same method.
        producttype = firstProductId;
        //若是点击推荐商品过来的,则此时producttype不为空
        if (TextUtils.isEmpty(firstProductId) || null == mProcuctFristClassficationModelList
                || mProcuctFristClassficationModelList.size() <= 0) {
            return;
        }

        for (int i = 0; i < mProcuctFristClassficationModelList.size(); i++) {
            GetProcuctClassficationResultBean.ProcuctClassficationModel model = mProcuctFristClassficationModelList.get(i);
            // Ids are compared as text, so typeId 12 matches "12"; the first match wins and its
            // loop index is the matching left-list row.
            if (String.valueOf(model.getTypeId()).equalsIgnoreCase(firstProductId)) {
                //找到点击的父类,然后在listview中定位相应的类别.
                showSecondClassification(i, model);
                break;
            }
        }
    }

    private FirstClassificationAdapter firstClassificationAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_classification_of_product, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = (CalculatewWdthListview) view.findViewById(R.id.fragment_classification_of_product_lv);
        fragment_classification_of_product_recommended_lv = (ListView) view.findViewById(R.id.fragment_classification_of_product_recommended_lv);
        mGridView = (StickyGridHeadersGridView) view.findViewById(R.id.fragment_classification_of_product_sghg);

        // Inverts whatever stickiness the grid currently has rather than setting a fixed value.
        mGridView.setAreHeadersSticky(!mGridView.areHeadersSticky());

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read from the adapter's own data list, so position must index that
                // list directly.
                GetProcuctClassficationResultBean.ProcuctClassficationModel model = (GetProcuctClassficationResultBean.ProcuctClassficationModel) stickyGridAdapter.getData().get(position);

                goToClassProductActivity(model);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Scrolls the tapped row to the top of the left list.
                mListView.smoothScrollToPositionFromTop(position, 0);

                GetProcuctClassficationResultBean.ProcuctClassficationModel model = (GetProcuctClassficationResultBean.ProcuctClassficationModel) parent.getItemAtPosition(position);

                showSecondClassification(position, model);
            }
        });
        fragment_classification_of_product_recommended_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows here are HomePageProduct.ProductList items supplied by
                // RecommendedProductAdapter.
                HomePageProduct.ProductList model = (HomePageProduct.ProductList) parent.getItemAtPosition(position);
                ActivityUtil.toProductActivity(getActivity(), String.valueOf(model.getProductId()), false, null, null);
            }
        });
        sendGetProcuctClassficationRequest();
    }

    /**
     * Highlights the left-list row and swaps the right pane: the recommended pseudo-category shows
     * the product list, any other category loads its third-level items from the map into the grid.
     * Needs both adapters, so the category request must have succeeded.
     */
    private void showSecondClassification(int position, GetProcuctClassficationResultBean.ProcuctClassficationModel model) {
        firstClassificationAdapter.setSelectPosition(position);

        // Matched by typeId, which is -1 for the pseudo-category, so no map lookup is made for it.
        if (mRecommendedProcuctClassficationModel != null
                && mRecommendedProcuctClassficationModel.getTypeId() == model.getTypeId()) {
            mGridView.setVisibility(View.GONE);
            fragment_classification_of_product_recommended_lv.setVisibility(View.VISIBLE);
        } else {
            // Every real top-level id has a map entry, an empty list when it has no third-level
            // children.
            stickyGridAdapter.addData(procuctClassficationHasgMap.get(model.getTypeId()));
            mGridView.setVisibility(View.VISIBLE);
            fragment_classification_of_product_recommended_lv.setVisibility(View.GONE);
        }
    }

    private void goToClassProductActivity(GetProcuctClassficationResultBean.ProcuctClassficationModel firstClassfication) {
        Intent intent = new Intent(getActivity(), ClassProductActivity.class);
        intent.putExtra("typeId", firstClassfication.getTypeId());
        intent.putExtra("typeName", firstClassfication.getTypeName());
        startActivity(intent);
    }

    private void sendGetProcuctClassficationRequest() {
        HttpRequsetManager.sendGetProcuctClassficationRequest(getActivity(), new HttpRequsetManager.HttpRequestCallBack() {
            @Override
            public void onSuccess(Object object) {
                GetProcuctClassficationResultBean getProcuctClassficationResultBean = (GetProcuctClassficationResultBean) object;
                // On a false success flag the server message goes into onFailure so both error
                // paths show the same toast.
                if (getProcuctClassficationResultBean.getSuccess()) {
                    List<GetProcuctClassficationResultBean.ProcuctClassficationModel> procuctClassficationModel = getProcuctClassficationResultBean.getProcuctClassficationModelList();
                    // Also fills procuctClassficationHasgMap, which must be ready before the grid
                    // reads it below.
                    mProcuctFristClassficationModelList = getProcuctFristClassficationModelList(procuctClassficationModel);
                    firstClassificationAdapter = new FirstClassificationAdapter(getActivity());
                    mListView.setAdapter(firstClassificationAdapter);
                    firstClassificationAdapter.addData(mProcuctFristClassficationModelList);

                    stickyGridAdapter = new StickyGridAdapter(getActivity());
                    mGridView.setAdapter(stickyGridAdapter);

                    //显示一级类别的第一个类别的三级类别
                    if (!mProcuctFristClassficationModelList.isEmpty()) {
                        // Preloads the grid with the first category's items; if recommendations
                        // arrive later, the pseudo-category becomes first and the grid is hidden
                        // again.
                        stickyGridAdapter.addData(procuctClassficationHasgMap.get(mProcuctFristClassficationModelList.get(0).getTypeId()));
                    }
                    // Sent only after the category list exists, because its callback prepends to
                    // that list and reuses firstClassificationAdapter.
                    sendGetRecommendedProductRequest();
                } else {
                    onFailure(getProcuctClassficationResultBean.getMessage());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // getActivity() is null once the fragment is detached, which can happen before the
                // response arrives.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 获取所有一级分类,并把每个一级分类下的三级分类放进procuctClassficationHasgMap
     *
     * @param allProcuctList 所有产品分类
     */
    private List<GetProcuctClassficationResultBean.ProcuctClassficationModel> getProcuctFristClassficationModelList
    (List<GetProcuctClassficationResultBean.ProcuctClassficationModel> allProcuctList) {
        // Nested scans of allProcuctList: roots have parentId 0, second-level items have a root's
        // typeId as parentId, third-level items have a second-level typeId as parentId. Example:
        // items 1(parent 0), 2(parent 1), 3(parent 2), 4(parent 2) give roots [1], children 1→[2],
        // and final map 1→[3, 4], both tagged with item 2's name. Cost grows quadratically with
        // the list size.
        List<GetProcuctClassficationResultBean.ProcuctClassficationModel> procuctFristClassficationModelList
                = new ArrayList<GetProcuctClassficationResultBean.ProcuctClassficationModel>();

        // Temporary root-to-direct-children map; only the third-level result is kept in the field.
        Map<Integer, List<GetProcuctClassficationResultBean.ProcuctClassficationModel>> secondProcuctClassficationHasgMap
                = new HashMap<Integer, List<GetProcuctClassficationResultBean.ProcuctClassficationModel>>();

        for (GetProcuctClassficationResultBean.ProcuctClassficationModel procuctClassficationModel : allProcuctList) {
            if (procuctClassficationModel.getParentId() == 0) {
                procuctFristClassficationModelList.add(procuctClassficationModel);
                //获取父Id下的二级分类
                List<GetProcuctClassficationResultBean.ProcuctClassficationModel> procuctSecondClassficationModelList = new ArrayList<GetProcuctClassficationResultBean.ProcuctClassficationModel>();
                for (GetProcuctClassficationResultBean.ProcuctClassficationModel procuctSecondClassficationModel : allProcuctList) {
                    if (procuctClassficationModel.getTypeId() == procuctSecondClassficationModel.getParentId()) {
                        procuctSecondClassficationModelList.add(procuctSecondClassficationModel);
                    }
                }
                // A root without children still gets an empty list, so the lookup in the next loop
                // always finds an entry.
                secondProcuctClassficationHasgMap.put(procuctClassficationModel.getTypeId(), procuctSecondClassficationModelList);
            }
        }

        // 遍历一级分类
        for (GetProcuctClassficationResultBean.ProcuctClassficationModel procuctFristClassficationModel : procuctFristClassficationModelList) {
            // 2级分类
            List<GetProcuctClassficationResultBean.ProcuctClassficationModel> secondChildList = secondProcuctClassficationHasgMap.get(procuctFristClassficationModel.getTypeId());
            // 三级分类
            List<GetProcuctClassficationResultBean.ProcuctClassficationModel> childList = new ArrayList<GetProcuctClassficationResultBean.ProcuctClassficationModel>();
            // 循环2级分类
            for (GetProcuctClassficationResultBean.ProcuctClassficationModel secondChild : secondChildList) {
                // Third-level items are appended grouped under each second-level category in
                // server order, each carrying its parent's name.
                for (GetProcuctClassficationResultBean.ProcuctClassficationModel procuctClassficationModel : allProcuctList) {
                    if (secondChild.getTypeId() == procuctClassficationModel.getParentId()) {
                        // 设置二级name
                        procuctClassficationModel.setSecondClassficationName(secondChild.getTypeName());
                        childList.add(procuctClassficationModel);
                    }
                }
            }
            // Overwrites any earlier entry for the same root, so a reload replaces rather than
            // accumulates that root's items.
            procuctClassficationHasgMap.put(procuctFristClassficationModel.getTypeId(), childList);
        }

        return procuctFristClassficationModelList;
    }

    /**
     * 添加推荐商品的一级分类,并设置选择
     */
    private void sendGetRecommendedProductRequest() {
        HttpRequsetManager.sendGetRecommendedProductRequest(getActivity(), new HttpRequsetManager.HttpRequestCallBack() {
            @Override
            public void onSuccess(Object object) {
                HomePageProduct homePageProduct = (HomePageProduct) object;

                if (homePageProduct.getSuccess()) {
                    // The pseudo-category is added only when recommendations are non-empty;
                    // otherwise the grid stays as the category callback left it.
                    if (null != homePageProduct.getProductList() && homePageProduct.getProductList().size() > 0) {

                        mRecommendedProcuctClassficationModel = new GetProcuctClassficationResultBean.ProcuctClassficationModel();
                        mRecommendedProcuctClassficationModel.setTypeName("精品推荐");
                        // typeId -1 marks this entry; showSecondClassification recognises it by
                        // that id.
                        mRecommendedProcuctClassficationModel.setTypeId(-1);
                        // Inserting at index 0 shifts every real category down one row, e.g. [5,
                        // 7] becomes [-1, 5, 7], so id "7" later resolves to row 2.
                        mProcuctFristClassficationModelList.add(0, mRecommendedProcuctClassficationModel);
                        firstClassificationAdapter.addData(mProcuctFristClassficationModelList);
                        fragment_classification_of_product_recommended_lv.setAdapter(new RecommendedProductAdapter(getActivity(), homePageProduct.getProductList()));

                        // Starts on the recommended pane; a preselected id in the next step can
                        // switch back to the grid.
                        mGridView.setVisibility(View.GONE);
                        fragment_classification_of_product_recommended_lv.setVisibility(View.VISIBLE);
                    }
                    // Applies the id given to newInstance or accordingProductTypeToShow now that
                    // the list is complete; this runs only when the success flag is true.
                    accordingProductTypeToShow(producttype);
                } else {
                    ToastUtils.showToast(getActivity(), homePageProduct.getMessage());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtils.showToast(getActivity(), errorMsg);
            }
        });
    }
}
