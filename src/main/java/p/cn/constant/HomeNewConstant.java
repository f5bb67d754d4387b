package p.cn.constant;

import java.util.ArrayList;

import cn.com.yg.R;

/**
 * 首页的固定插件
 */
public class HomeNewConstant {

	public static ArrayList<HomeNewInfo> getFixedInfos() {
		ArrayList<HomeNewInfo> infos = new ArrayList<HomeNewInfo>();
		infos.add(new HomeNewInfo(1, R.drawable.insertion_shake, "摇摇乐", "摇一摇手机，赢取SV奖励"));
		infos.add(new HomeNewInfo(2, R.drawable.insertion_phone, "话费充值", "手机话费在线充值，随时查询充值记录"));
		infos.add(new HomeNewInfo(3, R.drawable.insertion_train, "火车票", "查询车次，在线购买火车票"));
		return infos;
	}
}
