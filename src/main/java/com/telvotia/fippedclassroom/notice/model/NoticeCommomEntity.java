/*
 * A selectable notice recipient. Its display name drives pinyin sorting and the index letters, and
 * its identity in equals and hashCode is idStr alone, so sets of recipients merge entries that
 * share an idStr.
 */
package com.telvotia.fippedclassroom.notice.model;

import com.telvotia.fippedclassroom.notice.view.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import com.telvotia.fippedclassroom.notice.view.indexlib.IndexBar.widget.IndexBar;

import java.io.Serializable;
import java.util.List;

/**
 * 通知接收人（学校、学科、班级、老师、学生、家长、群组共用）：idStr 为提交给服务器的 id，value 为显示的名字
 */
public class NoticeCommomEntity extends BaseIndexPinyinBean implements Serializable {

	public String idStr;
	public String value;
	public boolean isChecked;

	/**
	 * The pinyin index letters are built from the display name, not from idStr.
	 */
	@Override
	public String getTarget() {
		return value;
	}

	@Override
	public boolean isNeedToPinyin() {
		return true;
	}

	/**
	 * 按拼音排序，并填好索引栏用的首字母
	 */
	public static void sortFriendList(List<NoticeCommomEntity> list) {
		IndexBar.sortSourceDatas(list);
	}

	/**
	 * 同一个人可能出现在多个分组里，按 idStr 认作同一个
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof NoticeCommomEntity)) return false;
		NoticeCommomEntity that = (NoticeCommomEntity) o;
		// value and isChecked are ignored, and two entries that both have a null idStr are equal;
		// a HashSet keeps the first added of any entries sharing an idStr.
		return idStr != null ? idStr.equals(that.idStr) : that.idStr == null;
	}

	@Override
	public int hashCode() {
		// Kept consistent with equals: hashes idStr only, and uses 0 for a null idStr.
		return idStr != null ? idStr.hashCode() : 0;
	}

	@Override
	public String toString() {
		return "NoticeCommomEntity{" +
				"idStr='" + idStr + '\'' +
				", value='" + value + '\'' +
				", isChecked=" + isChecked +
				'}';
	}
}
