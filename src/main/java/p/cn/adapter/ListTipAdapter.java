package p.cn.adapter;

/**
 * 联系人字母索引的适配器（InviteFriendsSmsActivity只声明了它的字段）
 */
public class ListTipAdapter {
}
