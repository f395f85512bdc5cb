/*
 * Holds one store entry as a DPStore that wraps a single myStore record whose eleven values are
 * all kept as strings, including coupon_cnt, remain_point, longitude, latitude and
 * last_visit_date, so any caller wanting numbers or dates must parse them itself. Every field is
 * public and also has a plain getter and setter, so both routes read and write the same value.
 * Nothing is initialized, so each getter returns null until its value is set.
 */
package kr.talvetia.android.supertap.model.thirdparty;

public class DPStore {
	/**
	 * Null until setMy_store or a direct assignment runs, so callers reading nested values must
	 * check it first.
	 */
	public myStore my_store;
	
	public myStore getMy_store() {
		return my_store;
	}

	public void setMy_store(myStore my_store) {
		this.my_store = my_store;
	}



	/**
	 * Non-static inner class: creating one in code requires an enclosing DPStore instance, as in
	 * dp.new myStore(), and each instance keeps a hidden reference to that outer object.
	 */
	public class myStore{
		public String store_key;
		public String coupon_cnt;
		public String stamp_use_unit;
		public String point_key;
		public String earn_system;
		public String img;
		public String burial_name;
		public String remain_point;
		/**
		 * longitude and latitude are strings, so any distance or map calculation must parse them
		 * first and handle a null or unparsable value.
		 */
		public String longitude;
		public String latitude;
		public String last_visit_date;
		
		public String getStore_key() {
			return store_key;
		}

		public void setStore_key(String store_key) {
			this.store_key = store_key;
		}

		public String getCoupon_cnt() {
			return coupon_cnt;
		}

		public void setCoupon_cnt(String coupon_cnt) {
			this.coupon_cnt = coupon_cnt;
		}

		public String getStamp_use_unit() {
			return stamp_use_unit;
		}

		public void setStamp_use_unit(String stamp_use_unit) {
			this.stamp_use_unit = stamp_use_unit;
		}

		public String getPoint_key() {
			return point_key;
		}

		public void setPoint_key(String point_key) {
			this.point_key = point_key;
		}

		public String getEarn_system() {
			return earn_system;
		}

		public void setEarn_system(String earn_system) {
			this.earn_system = earn_system;
		}

		public String getImg() {
			return img;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public String getBurial_name() {
			return burial_name;
		}

		public void setBurial_name(String burial_name) {
			this.burial_name = burial_name;
		}

		public String getRemain_point() {
			return remain_point;
		}

		public void setRemain_point(String remain_point) {
			this.remain_point = remain_point;
		}

		public String getLongitude() {
			return longitude;
		}

		public void setLongitude(String longitude) {
			this.longitude = longitude;
		}

		public String getLatitude() {
			return latitude;
		}

		public void setLatitude(String latitude) {
			this.latitude = latitude;
		}

		public String getLast_visit_date() {
			return last_visit_date;
		}

		public void setLast_visit_date(String last_visit_date) {
			this.last_visit_date = last_visit_date;
		}
	}
}
