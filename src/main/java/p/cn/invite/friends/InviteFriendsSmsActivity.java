/*
 * Lists the device's phone contacts that have a non-empty name and number, grouped under letter
 * headers, and returns the tapped contact to the caller. getConcacts queries the Phone table
 * ordered by the alternative sort key and builds one flat list in which a header entry (tag only,
 * no name or phone) precedes the first contact of each new initial. It also records each header's
 * list position per letter in tagsPositions. ContactsAdapter draws headers and contacts with
 * different layouts and, as a SectionIndexer, maps listTags indexes to those positions. A tap on a
 * contact sets result code 111129 with smsName and smsPhone extras and finishes.
 */
package p.cn.invite.friends;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.com.yg.R;

import java.util.ArrayList;
import java.util.HashMap;

import p.cn.SideBar;
import p.cn.adapter.ListTipAdapter;

public class InviteFriendsSmsActivity extends Activity{
	private Button cancel;
	private ListView smsList;
	private ListView smsTipList;
	private SideBar listSideBar;
	private LayoutInflater layoutInflater;
	private ArrayList<Contact> contacts=new ArrayList<Contact>();
	/**
	 * The initial of the previous row; a header entry is added whenever the current row's initial
	 * differs from it.
	 */
	private String tag="";
	/**
	 * Incremented on every add to contacts, so it always equals contacts.size() and gives the
	 * position of the next entry.
	 */
	private int index=0;
	/**
	 * Maps an upper-case initial to the list position of its header entry; a letter with no
	 * contacts has no key.
	 */
	private HashMap<String, Integer> tagsPositions=new HashMap<String, Integer>();
	/**
	 * 联系人tag集合
	 */
	private  String[] listTags = new String[] { "A", "B",
		"C", "D", "E", "F", "G","H","I","J",
		"K","L","M","N","O","P","Q","R",
		"S","T","U","V","W","X","Y","Z","#"
		};
	/**
	 * 联系人适配器
	 */
	private ContactsAdapter contactsAdapter;
	/**
	 * 联系人tag适配器
	 */
	private ListTipAdapter listTagsAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		// Needed by getView, which inflates a new row for every position.
		layoutInflater=this.getLayoutInflater();

		super.onCreate(savedInstanceState);
		setContentView(R.layout.invite_friends_sms);
		cancel = (Button) findViewById(R.id.invite_friends_sms_cancel);
		smsList = (ListView) findViewById(R.id.invite_friends_sms_list);
		listSideBar = (SideBar) findViewById(R.id.invite_friends_sms_side_bar);
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				InviteFriendsSmsActivity.this.finish();
			}
		});
		// Contacts are read synchronously before the adapter is attached, so the first getCount
		// already sees the full list.
		getConcacts();
		contactsAdapter=new ContactsAdapter();
		smsList.setAdapter(contactsAdapter);
		listSideBar.setSideTipList(listTags);
		listSideBar.setListView(smsList);
		smsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Header entries have both name and phone null, so taps on them are ignored; the
				// query rules out null or empty values, so contact entries always have both.
				if (contacts.get(arg2).getName()==null&&contacts.get(arg2).getPhone()==null) {
					return;
				}
				Intent intent=new Intent();
				intent.putExtra("smsName", contacts.get(arg2).getName());
				intent.putExtra("smsPhone", contacts.get(arg2).getPhone());
				// The caller recognises this result by the code 111129 and reads the smsName and
				// smsPhone extras.
				InviteFriendsSmsActivity.this.setResult(111129, intent);
				InviteFriendsSmsActivity.this.finish();
			}
		});
	}
	/**
	 * 获取联系人信息
	 */
	private void getConcacts(){
	
			String[] selPhoneCols = new String[] {
					Phone.NUMBER, Phone.DISPLAY_NAME,Phone.TYPE,Phone.LABEL,Phone._ID,
					Phone.SORT_KEY_ALTERNATIVE};
			/**
			 * 关联phone表，选择联系人名称、电话号不为空的记录
			 */
			String SELECTION = "((" + Phone.DISPLAY_NAME + " NOTNULL) AND ("
					+ Phone.DISPLAY_NAME + " != '' ) AND ("
					+ Phone.NUMBER + " NOTNULL) AND ("
					+ Phone.NUMBER + " != ''))";

			// Sorting by SORT_KEY_ALTERNATIVE keeps equal initials adjacent, which the grouping
			// below depends on; a letter reappearing later would get a second header and overwrite
			// its position.
			Cursor cursor = this.getContentResolver().query(Phone.CONTENT_URI,
					selPhoneCols, SELECTION, null, Phone.SORT_KEY_ALTERNATIVE);
			if (cursor.getCount() != 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					String name = cursor.getString(cursor
							.getColumnIndex(Phone.DISPLAY_NAME));
					String phone = cursor.getString(cursor
							.getColumnIndex(Phone.NUMBER));
					String sort_key_alt = cursor.getString(cursor
							.getColumnIndex(Phone.SORT_KEY_ALTERNATIVE));
					// For example, a sort key "zhang" gives "Z"; if five entries already exist, Z
					// maps to 5, the header goes at 5 and the contact at 6.
					String TAG=sort_key_alt.substring(0, 1).toUpperCase();
					if (! tag.equals(TAG)) {
						tag= TAG;
						tagsPositions.put(tag, index);

						Contact contact2=new Contact();
						// The header keeps the full sort key; getView shows only its first letter
						// in upper case.
						contact2.setTag(sort_key_alt);
						contacts.add(contact2);
						index++;
					}
					Contact contact=new Contact();
					contact.setName(name);
					contact.setPhone(phone);
					contact.setTag(sort_key_alt);
					contact.setSelected(false);
					contacts.add(contact);
					index++;
					Log.d("do", name+phone+sort_key_alt);
					cursor.moveToNext();
				}
			}
			cursor.close();
	
	}
	/**
	 * 联系人适配器
	 */
	private class ContactsAdapter extends BaseAdapter implements SectionIndexer {

		@Override
		public int getCount() {

			return contacts.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is ignored and a fresh row is inflated each time, because headers and
			// contacts use different layouts.
			Contact contact = contacts.get(position);
			if (contact.getName()==null&&contact.getPhone()==null) {
			
				convertView = layoutInflater.inflate(R.layout.invite_friend_sms_item_1,
						null);
				TextView contactName = (TextView) convertView
						.findViewById(R.id.invite_friend_sms_item_1_text);
				
				contactName.setText(contact.getTag().substring(0, 1).toUpperCase());
			} 
			else {
				
				convertView = layoutInflater.inflate(R.layout.invite_friend_sms_item_2,
						null);
				TextView contactName = (TextView) convertView
						.findViewById(R.id.invite_friend_sms_item_2_name);
				TextView contactPhone= (TextView) convertView
						.findViewById(R.id.invite_friend_sms_item_2_phone);
				contactName.setText(contact.getName());
				contactPhone.setText(contact.getPhone());
				View line=convertView
						.findViewById(R.id.invite_friend_sms_item_2_line);
				line.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		@Override
		public int getPositionForSection(int arg0) {
			String TAG= listTags[arg0];
			if (tagsPositions.containsKey(TAG)) {
				return tagsPositions.get(TAG);
			}
			return -1;
		}

		@Override
		public int getSectionForPosition(int arg0) {

			return 0;
		}

		@Override
		public Object[] getSections() {
			return null;
		}
	}
}
