/*
 * Holds a store's detail as a tree of string records: DPStoreDetail wraps one poIntList, which
 * holds three lists, of storePoint, storeRating and storeCouponList entries. Every level exposes
 * public fields plus matching getters and setters, so reading one coupon value goes through
 * poInt_list, then store_coupon_list, then an element, then its field, and each step can be null
 * because nothing is initialized. All leaf values are strings, so parsing and comparison are left
 * to callers. The nested classes are non-static inner classes, so creating one in code needs an
 * instance of the class enclosing it.
 */
package kr.talvetia.android.supertap.model.thirdparty;

import java.util.List;

public class DPStoreDetail {
	/**
	 * Null until set; guard it before calling getStore_point or the other list getters on it.
	 */
	public poIntList poInt_list;

	public poIntList getPoInt_list() {
		return poInt_list;
	}

	public void setPoInt_list(poIntList poInt_list) {
		this.poInt_list = poInt_list;
	}
	/**
	 * Inner class of DPStoreDetail, so it is created in code as detail.new poIntList().
	 */
	public class poIntList{
		/**
		 * The three lists are independent: nothing here ties an index in one list to the same
		 * index in another, and any of them may be null or empty.
		 */
		public List<storePoint> store_point;
		public List<storeRating> store_rating;
		public List<storeCouponList> store_coupon_list;
		
		public List<storePoint> getStore_point() {
			return store_point;
		}
		/**
		 * Keeps the caller's list reference as is, so later changes to that list are visible
		 * through this object.
		 */
		public void setStore_point(List<storePoint> store_point) {
			this.store_point = store_point;
		}
		public List<storeRating> getStore_rating() {
			return store_rating;
		}
		public void setStore_rating(List<storeRating> store_rating) {
			this.store_rating = store_rating;
		}
		public List<storeCouponList> getStore_coupon_list() {
			return store_coupon_list;
		}
		public void setStore_coupon_list(List<storeCouponList> store_coupon_list) {
			this.store_coupon_list = store_coupon_list;
		}
		/**
		 * Inner class of poIntList, itself inner to DPStoreDetail, so building one needs a
		 * poIntList instance, as in list.new storePoint().
		 */
		public class storePoint{
			public String customer_type;
			public String point_key;
			public String earn_system;
			/**
			 * remain_point is a string; parse it before any arithmetic and expect null if it was
			 * never set.
			 */
			public String remain_point;
			
			public String getCustomer_type() {
				return customer_type;
			}
			public void setCustomer_type(String customer_type) {
				this.customer_type = customer_type;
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
			public String getRemain_point() {
				return remain_point;
			}
			public void setRemain_point(String remain_point) {
				this.remain_point = remain_point;
			}
		}
		
		/**
		 * All five values are strings and the list imposes no order, so sorting by
		 * rating_arrival_value needs parsing first: as text, "100" sorts before "20".
		 */
		public class storeRating{
			public String benefits_rating_name;
			public String rating_arrival_value;
			public String rating_arrival_condition;
			public String add_earn_rate;
			public String card_add_earn_rate;
			
			public String getBenefits_rating_name() {
				return benefits_rating_name;
			}
			public void setBenefits_rating_name(String benefits_rating_name) {
				this.benefits_rating_name = benefits_rating_name;
			}
			public String getRating_arrival_value() {
				return rating_arrival_value;
			}
			public void setRating_arrival_value(String rating_arrival_value) {
				this.rating_arrival_value = rating_arrival_value;
			}
			public String getRating_arrival_condition() {
				return rating_arrival_condition;
			}
			public void setRating_arrival_condition(String rating_arrival_condition) {
				this.rating_arrival_condition = rating_arrival_condition;
			}
			public String getAdd_earn_rate() {
				return add_earn_rate;
			}
			public void setAdd_earn_rate(String add_earn_rate) {
				this.add_earn_rate = add_earn_rate;
			}
			public String getCard_add_earn_rate() {
				return card_add_earn_rate;
			}
			public void setCard_add_earn_rate(String card_add_earn_rate) {
				this.card_add_earn_rate = card_add_earn_rate;
			}
		}
		
		/**
		 * Each instance holds one entry's seventeen string values; the list of them lives in
		 * poIntList.store_coupon_list.
		 */
		public class storeCouponList{
			public String coupon_name;
			public String coupon_division;
			/**
			 * discount_amount and discount_rate are both kept; nothing in this class chooses which
			 * one applies.
			 */
			public String discount_amount;
			public String discount_rate;
			public String menu_name;
			public String menu_amount;
			public String validity;
			/**
			 * Fields ending in _yn, such as duplicate_use_yn, use_yn and expirae_yn, are plain
			 * strings, so checks must compare the exact text and handle null.
			 */
			public String duplicate_use_yn;
			public String min_order_amount;
			public String everyday_use_disabled;
			public String weekend_use_disabled;
			public String customer_coupon_key;
			public String publication_datetime;
			/**
			 * start_date and end_date are strings; comparing them as text orders them correctly
			 * only when both use the same fixed-width year-month-day form.
			 */
			public String start_date;
			public String end_date;
			public String use_yn;
			public String expirae_yn;
			
			public String getCoupon_name() {
				return coupon_name;
			}
			public void setCoupon_name(String coupon_name) {
				this.coupon_name = coupon_name;
			}
			public String getCoupon_division() {
				return coupon_division;
			}
			public void setCoupon_division(String coupon_division) {
				this.coupon_division = coupon_division;
			}
			public String getDiscount_amount() {
				return discount_amount;
			}
			public void setDiscount_amount(String discount_amount) {
				this.discount_amount = discount_amount;
			}
			public String getDiscount_rate() {
				return discount_rate;
			}
			public void setDiscount_rate(String discount_rate) {
				this.discount_rate = discount_rate;
			}
			public String getMenu_name() {
				return menu_name;
			}
			public void setMenu_name(String menu_name) {
				this.menu_name = menu_name;
			}
			public String getMenu_amount() {
				return menu_amount;
			}
			public void setMenu_amount(String menu_amount) {
				this.menu_amount = menu_amount;
			}
			public String getValidity() {
				return validity;
			}
			public void setValidity(String validity) {
				this.validity = validity;
			}
			public String getDuplicate_use_yn() {
				return duplicate_use_yn;
			}
			public void setDuplicate_use_yn(String duplicate_use_yn) {
				this.duplicate_use_yn = duplicate_use_yn;
			}
			public String getMin_order_amount() {
				return min_order_amount;
			}
			public void setMin_order_amount(String min_order_amount) {
				this.min_order_amount = min_order_amount;
			}
			public String getEveryday_use_disabled() {
				return everyday_use_disabled;
			}
			public void setEveryday_use_disabled(String everyday_use_disabled) {
				this.everyday_use_disabled = everyday_use_disabled;
			}
			public String getWeekend_use_disabled() {
				return weekend_use_disabled;
			}
			public void setWeekend_use_disabled(String weekend_use_disabled) {
				this.weekend_use_disabled = weekend_use_disabled;
			}
			public String getCustomer_coupon_key() {
				return customer_coupon_key;
			}
			public void setCustomer_coupon_key(String customer_coupon_key) {
				this.customer_coupon_key = customer_coupon_key;
			}
			public String getPublication_datetime() {
				return publication_datetime;
			}
			public void setPublication_datetime(String publication_datetime) {
				this.publication_datetime = publication_datetime;
			}
			public String getStart_date() {
				return start_date;
			}
			public void setStart_date(String start_date) {
				this.start_date = start_date;
			}
			public String getEnd_date() {
				return end_date;
			}
			public void setEnd_date(String end_date) {
				this.end_date = end_date;
			}
			public String getUse_yn() {
				return use_yn;
			}
			public void setUse_yn(String use_yn) {
				this.use_yn = use_yn;
			}
			public String getExpirae_yn() {
				return expirae_yn;
			}
			public void setExpirae_yn(String expirae_yn) {
				this.expirae_yn = expirae_yn;
			}
		}
	}
	
}
