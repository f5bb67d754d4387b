/*
 * Feeds a pinned-header list of cities grouped by search key, with a filter that regroups the
 * matches. setAdapterData and the filter's publishResults both bucket CityBean items by
 * getSearchKey in first-seen order and pass the buckets to updateCollection. The base class then
 * gets an AddressListBeanSectionIndexer from updateIndexer over the resulting partitions. Header
 * rows show the key as a character, item rows show the nickname, and configurePinnedHeader uses
 * the indexer to title the floating header. The filter is rebuilt only in setAdapterData, so later
 * filtering always runs over the last full list passed there.
 */
package com.eltetor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.com.yg.R;

import com.eltetor.pinnedheaderlistview.CompositeAdapter;
import com.eltetor.pinnedheaderlistview.PinnedHeaderAdapter;
import com.eltetor.pinnedheaderlistview.PinyinFilterList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class CityListAdapter extends PinnedHeaderAdapter<CityBean> implements
        Filterable {

    /**
     * Replaced on every setAdapterData call and returned as is by getFilter.
     */
    private AddressListBeanFilter mFilter;// 过滤器
    private LayoutInflater mInflater;

    private Context mContext;

    /**
     * Each item row inflated by newView is recorded here once; destroy clears it and sets it to
     * null.
     */
    private ArrayList<View> mViewList;

    /**
     * setAdapterData runs before mInflater is assigned, which works because grouping inflates
     * nothing. With a null context mInflater stays null, and newView or newHeaderView would then
     * fail.
     */
    public CityListAdapter(Context context, List<CityBean> addressListBeans) {
        super(context);
        setAdapterData(addressListBeans);
        this.mContext = context;
        mViewList = new ArrayList<>();
        if (context != null) {
            mInflater = LayoutInflater.from(context);
        }
    }

    @SuppressLint("UseSparseArrays")
    public void setAdapterData(List<CityBean> addressListBeans) {
        // Maps a search key to the index of its bucket in listCollection, so every item with the
        // same key lands in one partition.
        HashMap<Integer, Integer> mergeMap = new HashMap<>();
        List<List<CityBean>> listCollection = new ArrayList<>();
        // Buckets keep the order in which keys first appear, and items keep their input order
        // inside a bucket. For example, keys A, B, A give [[A1, A2], [B1]].
        for (CityBean friend : addressListBeans) {
            int searchKey = friend.getSearchKey();
            if (mergeMap.containsKey(searchKey)) {
                int collectionIndex = mergeMap.get(searchKey);
                if (collectionIndex <= listCollection.size() - 1) {
                    listCollection.get(collectionIndex).add(friend);
                }
            } else {
                listCollection.add(new ArrayList<CityBean>());
                int lastIndex = listCollection.size() - 1;
                listCollection.get(lastIndex).add(friend);
                mergeMap.put(searchKey, lastIndex);
            }
        }
        updateCollection(listCollection);
        // The filter keeps the ungrouped list, so a filter result is grouped again in
        // publishResults.
        mFilter = new AddressListBeanFilter(addressListBeans);
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    @Override
    protected SectionIndexer updateIndexer(
            CompositeAdapter.Partition<CityBean>[] collection) {
        return new AddressListBeanSectionIndexer(collection);
    }

    @Override
    public void configurePinnedHeader(View v, int position, int alpha) {
        // The first call on a header view finds its title TextView and stores it in the view's
        // tag, so later calls skip findViewById.
        PinnedHeaderCache cache = (PinnedHeaderCache) v.getTag();
        if (cache == null) {
            cache = new PinnedHeaderCache();
            cache.titleView = (TextView) v.findViewById(R.id.index);
            cache.textColor = cache.titleView.getTextColors();
            cache.background = v.getBackground();
            v.setTag(cache);
        }

        // A position outside the indexer's range gives -1, and the header then keeps whatever
        // title it last had.
        int section = getSectionForPosition(position);
        if (section != -1) {
            String title = (String) getSectionIndexer().getSections()[section];
            cache.titleView.setText(title);
        }
    }

    @Override
    protected void bindHeaderView(View view, int partitionIndex, List<CityBean> items) {
        Object obj = view.getTag();
        // The tag is the index TextView set in newHeaderView; the header shows the key's letter.
        if (obj != null) {
            ((TextView) obj).setText(String.valueOf((char) items.get(0).getSearchKey()));
        }
    }

    @Override
    protected View newHeaderView(Context context, int partitionIndex,
                                 List<CityBean> items, ViewGroup parent) {
        // The index TextView is stored as the tag for bindHeaderView to read back.
        final View view = mInflater.inflate(R.layout.item_city_text, parent, false);
        view.setTag(view.findViewById(R.id.index));
        return view;
    }

    @Override
    protected View newView(Context context, int partitionIndex,
                           List<CityBean> items, int position,
                           ViewGroup parent) {
        // A new ViewHolder is filled by newSetTag and stored in the tag, so bindView can cast
        // getTag back to ViewHolder.
        View view = mInflater.inflate(R.layout.item_city_list, parent, false);
        ViewHolder hodler = new ViewHolder();
        newSetTag(view, hodler, position, items);
        view.setTag(hodler);
        return view;
    }

    protected void newSetTag(View view, ViewHolder hodler, int position,
                             List<CityBean> items) {
        // The contains check keeps a view from being recorded twice. After destroy the list is
        // null and nothing more is recorded.
        if (mViewList != null && !mViewList.contains(view)) {
            mViewList.add(view);
        }
        hodler.item_city_name_tv = (TextView) view.findViewById(R.id.item_city_name_tv);
    }

    @Override
    protected void bindView(View v, int partitionIndex, List<CityBean> items,
                            int position) {
        ViewHolder hodler = (ViewHolder) v.getTag();

        CityBean cityBean = items.get(position);
        // The holder keeps the bound bean, so code that holds the row view can reach its item
        // through the public CityBean field.
        hodler.CityBean = cityBean;
        hodler.item_city_name_tv.setText(cityBean.getNickname());
    }

    class PinnedHeaderCache {

        TextView titleView;
        ColorStateList textColor;
        Drawable background;
    }

    public class ViewHolder {

        public CityBean CityBean;
        TextView item_city_name_tv;
    }

    @Override
    protected void bindView(View v, int partitionIndex, CityBean item) {
    }

    @Override
    protected View newView(Context context, int partitionIndex, ViewGroup parent) {
        return null;
    }

    /**
     * Maps list positions to sections where each partition is one section. A partition's start
     * counts its header row, if it has one, plus every item row before it.
     */
    public class AddressListBeanSectionIndexer implements SectionIndexer {

        /**
         * Entry i is the key character of partition i; it stays null for an empty or null
         * partition.
         */
        private String[] mSections;
        /**
         * Start position of each section, or -1 for a skipped partition.
         */
        private int[] mPositions;
        /**
         * Total row count, headers included; getSectionForPosition treats positions at or past it
         * as out of range.
         */
        private int mCount;

        public AddressListBeanSectionIndexer(
                CompositeAdapter.Partition<CityBean>[] collection) {
            // A null or empty partition array is rejected with NullPointerException rather than
            // producing an empty indexer.
            if (collection == null || collection.length == 0)
                throw new NullPointerException();

            int size = collection.length;
            mSections = new String[size];
            mPositions = new int[size];
            for (int i = 0; i < size; i++) {
                mPositions[i] = -1;
            }

            int count = 0;
            for (int i = 0; i < size; i++) {
                if (collection[i] == null || collection[i].getList() == null
                        || collection[i].getList().size() <= 0) {
                    continue;
                }
                // Every item in a partition shares one search key, so the first item's key names
                // the section.
                mSections[i] = String.valueOf((char) collection[i].getList().get(0)
                        .getSearchKey());
                mPositions[i] = count;
                // Trace for two partitions with headers and sizes 3 and 2: partition 0 starts at 0
                // and count becomes 1 + 3 = 4. Partition 1 starts at 4 and count becomes 4 + 1 + 2
                // = 7, so mCount is 7.
                count += collection[i].getHasHeader() ? 1 : 0;
                count += collection[i].getList().size();
            }
            mCount = count;
        }

        @Override
        public Object[] getSections() {
            return mSections;
        }

        @Override
        public int getPositionForSection(int section) {
            // An out-of-range section gives -1 rather than throwing.
            if (section < 0 || section >= mSections.length) {
                return -1;
            }
            return mPositions[section];
        }

        @Override
        public int getSectionForPosition(int position) {
            if (position < 0 || position >= mCount) {
                return -1;
            }
            int index = Arrays.binarySearch(mPositions, position);

            /*
             * Consider this example: section positions are 0, 3, 5; the supplied position is 4. The
             * section corresponding to position 4 starts at position 3, so the expected return
             * value is 1. Binary search will not find 4 in the array and thus will return -insertPosition-1,
             * i.e. -3. To get from that number to the expected value of 1 we need to negate and
             * subtract 2.
             */
            return index >= 0 ? index : -index - 2;
        }

        /**
         * Prepends one extra section titled profile at position 0 and shifts every other section
         * down by one row.
         */
        public void setProfileHeader(String profile) {
            // If the first section already equals profile the call does nothing, so repeated calls
            // with the same label do not stack extra sections.
            if (mSections != null
                    && (0 >= mSections.length || !profile.equals(mSections[0]))) {
                String[] sections = new String[mSections.length + 1];
                int[] positions = new int[mPositions.length + 1];
                sections[0] = profile;
                positions[0] = 0;
                // Example: sections [A, B] at [0, 4] with count 7 become [profile, A, B] at [0, 1,
                // 5] with count 8.
                for (int i = 1; i <= mPositions.length; i++) {
                    sections[i] = mSections[i - 1];
                    positions[i] = mPositions[i - 1] + 1;
                }
                mSections = sections;
                mPositions = positions;
                mCount += 1;
            }
        }
    }

    /**
     * Filtering itself is done by PinyinFilterList over the list given here; this subclass only
     * turns the result into partitions.
     */
    class AddressListBeanFilter extends PinyinFilterList<CityBean> {

        public AddressListBeanFilter(List<CityBean> collections) {
            super(collections);
        }

        @SuppressLint("UseSparseArrays")
        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            @SuppressWarnings("unchecked")
            List<CityBean> addressListBeans = (List<CityBean>) results.values;
            // A null result is treated as no matches, so the grouping below yields no partitions.
            if (addressListBeans == null) {
                addressListBeans = new ArrayList<>();
            }
            // Same grouping as setAdapterData: one bucket per search key, in first-seen order.
            HashMap<Integer, Integer> mergeMap = new HashMap<>();
            List<List<CityBean>> listCollection = new ArrayList<>();
            for (CityBean friend : addressListBeans) {
                int searchKey = friend.getSearchKey();
                if (mergeMap.containsKey(searchKey)) {
                    int collectionIndex = mergeMap.get(searchKey);
                    if (collectionIndex <= listCollection.size() - 1) {
                        listCollection.get(collectionIndex).add(friend);
                    }
                } else {
                    listCollection.add(new ArrayList<CityBean>());
                    int lastIndex = listCollection.size() - 1;
                    listCollection.get(lastIndex).add(friend);
                    mergeMap.put(searchKey, lastIndex);
                }
            }
            CityListAdapter.this.updateCollection(listCollection);
            // Matches refresh the list, while an empty result marks the data invalid instead.
            if (listCollection.size() > 0) {
                CityListAdapter.this.notifyDataSetChanged();
            } else {
                CityListAdapter.this.notifyDataSetInvalidated();
            }
        }

    }

    /**
     * After this call the adapter stops recording row views, since newSetTag checks for null.
     */
    public void destroy() {
        if (mViewList != null) {
            mViewList.clear();
            mViewList = null;
        }
    }
}
