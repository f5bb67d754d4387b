/*
 * Lists the fixed plugin entries in two groups, installed and not installed, each in its own
 * ListView, and opens the detail screen for a tapped entry. onResume recomputes the split from the
 * "insertions" preferences, so a change made on the detail screen shows once the user returns.
 * Both adapters read the yesInfos and noInfos fields at draw time, so reassigning those fields and
 * then calling notifyDataSetChanged is enough to refresh both lists.
 */
package p.cn.insertion.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.yg.R;

import java.util.ArrayList;

import p.cn.constant.HomeNewConstant;
import p.cn.constant.HomeNewInfo;

public class InsertionsActivity extends Activity{
	private LayoutInflater layoutInflater;
	private NoListAdapter noListAdapter;
	private YesListAdapter yesListAdapter;
	
	private ListView yesListView;
	private ListView noListView;
	
	private View yesView;
	private View noView;
	
	private Button back;
	
	/**
	 * These start empty, so the adapters report zero rows until the first onResume fills them.
	 */
	private ArrayList<HomeNewInfo> yesInfos = new ArrayList<HomeNewInfo>();
	private ArrayList<HomeNewInfo> noInfos = new ArrayList<HomeNewInfo>();
	
	private SharedPreferences sharedPreferences;
	
	/**
	 * This key prefix is shared with InsertionActivity; the full key is the prefix plus the entry
	 * id, for example "insertion5".
	 */
	private String insert = "insertion";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layoutInflater = getLayoutInflater();
		sharedPreferences = getSharedPreferences("insertions", MODE_PRIVATE);
		initView();
	}

	private void initView() {
		 setContentView(R.layout.insertions);
		 yesView = findViewById(R.id.insertions_yes);
		 noView = findViewById(R.id.insertions_no);
		 yesListView = (ListView) findViewById(R.id.insertions_yes_list);
		 noListView = (ListView) findViewById(R.id.insertions_no_list);
		 yesListAdapter = new YesListAdapter();
		 noListAdapter = new NoListAdapter();
		 
		 yesListView.setAdapter(yesListAdapter);
		 noListView.setAdapter(noListAdapter);
		 
	}
	
	/**
	 * Keeps the entries whose stored flag is true. The default is true, so an id never toggled
	 * counts as installed: id 5 with no "insertion5" key lands here. Each kept entry has its
	 * insert flag set to the stored value, so the detail screen starts from it.
	 */
	private ArrayList<HomeNewInfo> getYesInfos(){
		 ArrayList<HomeNewInfo> infos = new ArrayList<HomeNewInfo>();
		 ArrayList<HomeNewInfo> tempInfos = HomeNewConstant.getFixedInfos();
		 int size = tempInfos.size();
		 for(int i =0 ; i<size ; i++){
			 HomeNewInfo info = tempInfos.get(i);
			 int id = info.getId();
			 if(sharedPreferences.getBoolean(insert+id, true)){
				 info.setInsert(sharedPreferences.getBoolean(insert+id, true));
				 infos.add(info);
			 }
		 }
		 return infos;
	 }
	 /**
	  * Mirrors getYesInfos but keeps only entries explicitly stored as false; because both read
	  * the same key with the same default, each entry falls into one list or the other.
	  */
	 private ArrayList<HomeNewInfo> getNoInfos(){
		 ArrayList<HomeNewInfo> infos = new ArrayList<HomeNewInfo>();
		 ArrayList<HomeNewInfo> tempInfos = HomeNewConstant.getFixedInfos();
		 int size = tempInfos.size();
		 for(int i =0 ; i<size ; i++){
			 HomeNewInfo info = tempInfos.get(i);
			 int id = info.getId();
			 if(!sharedPreferences.getBoolean(insert+id, true)){
				 info.setInsert(sharedPreferences.getBoolean(insert+id, true));
				 infos.add(info);
			 }
		 }
		 return infos;
	 }
	
	protected void onResume() {
		super.onResume();
		
		yesInfos = getYesInfos();
		noInfos = getNoInfos();
		
		// An empty group hides its whole section view instead of showing an empty list.
		if(yesInfos.size()==0){
			yesView.setVisibility(View.GONE);
		}else {
			yesView.setVisibility(View.VISIBLE);
		}
		if(noInfos.size()==0){
			noView.setVisibility(View.GONE);
		}else {
			noView.setVisibility(View.VISIBLE);
		}
		
		yesListAdapter.notifyDataSetChanged();
		noListAdapter.notifyDataSetChanged();
		
		// The listeners are set again on each resume. They look up yesInfos or noInfos at click
		// time, so the position indexes the same list the adapter is drawing.
		yesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				HomeNewInfo info = yesInfos.get(position);
				Intent intent = new Intent(InsertionsActivity.this, InsertionActivity.class);
				intent.putExtra("info", info);
				startActivity(intent);
			}
		});
		
		noListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				HomeNewInfo info = noInfos.get(position);
				Intent intent = new Intent(InsertionsActivity.this, InsertionActivity.class);
				intent.putExtra("info", info);
				startActivity(intent);
			}
		});
	}
	
	private class YesListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return yesInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are reused through convertView, and the icon and name are rebound on every
			// call, so a recycled row never shows the previous entry.
			if(convertView==null){
				convertView = layoutInflater.inflate(R.layout.insertions_item, null);
			}
			HomeNewInfo info = yesInfos.get(position);
			ImageView icon = (ImageView) convertView.findViewById(R.id.insertions_item_icon);
			icon.setImageResource(info.getIcon());
			TextView name = (TextView) convertView.findViewById(R.id.insertions_item_name);
			name.setText(info.getName());
			return convertView;
		}
	}
	
	private class NoListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return noInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Uses the same binding as YesListAdapter, but over noInfos.
			if(convertView==null){
				convertView = layoutInflater.inflate(R.layout.insertions_item, null);
			}
			HomeNewInfo info = noInfos.get(position);
			ImageView icon = (ImageView) convertView.findViewById(R.id.insertions_item_icon);
			icon.setImageResource(info.getIcon());
			TextView name = (TextView) convertView.findViewById(R.id.insertions_item_name);
			name.setText(info.getName());
			return convertView;
		}
	}

}
