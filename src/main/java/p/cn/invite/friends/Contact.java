package p.cn.invite.friends;

/**
 * 通讯录联系人；只有tag的是字母分组的标题行
 */
public class Contact {
	private String name;
	private String phone;
	private String tag;
	private boolean selected;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
