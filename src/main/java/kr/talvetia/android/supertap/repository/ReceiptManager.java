/*
 * Stores incoming receipt packets and serves receipt lookups, category changes, deletions and html
 * content through a content provider at ReceiptManager.CONTENT_URI. pushAddReceipt first makes
 * sure franchise and store rows exist, building their ids from the seller party ids. It then calls
 * addReceipt, which inserts the master row from setMasterContentValues, writes the row id back
 * into receiptId, and inserts one item row per line item from setItemValues. Reads go through
 * readCursor, which maps a masterProjection row to a ReceiptRecord. Each instance method needs the
 * resolver set by the Context constructor; removeFile is a static helper working on external
 * storage.
 */
package kr.talvetia.android.supertap.repository;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kr.talvetia.android.supertap.message.ReceiptPacket;
import kr.talvetia.android.supertap.message.agreement.ProvidedMembershipService;
import kr.talvetia.android.supertap.model.internal.FranchiseRecord;
import kr.talvetia.android.supertap.model.internal.ReceiptItem;
import kr.talvetia.android.supertap.model.internal.ReceiptRecord;
import kr.talvetia.android.supertap.model.internal.StoreRecord;
import kr.talvetia.android.supertap.utility.DateUtil;
import kr.talvetia.android.supertap.utility.GSonHandler;

public class ReceiptManager extends ReceiptRecord {
	final String TAG = getClass().getSimpleName();

	//utility
	DateUtil utils = new DateUtil();

	/**
	 * readCursor looks columns up by name, so each column it reads must appear in this list.
	 */
	final String[] masterProjection = { 
			"_id", 
			"franchiseId",
			"storeId",
			"receiptId",
			"uniqueId",
			"version",
			"typeCode",
			"typeText",
			"issueDateTime",
			"statusCode",
			"currencyCode",
			"amount",
			"json",
			"html",
			"categoryId",
			"createdDate",
			"modifiedDate" };

	Context context;
	ContentResolver resolver;

	private ReceiptManager(){ }

	public ReceiptManager(Context context) { 
		this.context = context;
		this.resolver = context.getContentResolver();
	}

	/**
	 * Returns the row id from addReceipt, -1 when addReceipt reports a failed insert, or 0 when
	 * addReceipt throws. Each of the three steps has its own catch, so a failing franchise or
	 * store step does not stop the receipt insert.
	 */
	public long pushAddReceipt(String uniqueId, ReceiptPacket packet) {
		String franchaseId = "";
		String storeId = "";
		long i64Id = 0;
		
		// FRANCHISE
		try {
			// if FRANCHISE NOT EXIST 
			franchaseId = "M" + packet.getReceiptTradeAgreement().getSellerReceiptParty().getAssociatedParty().getId().replace("-", "");
			FranchiseManager franchiseManager = new FranchiseManager(context);
			FranchiseRecord franchaseRecord = franchiseManager.findFranchiseById(franchaseId);
			if (franchaseRecord == null) {
				franchaseRecord = new FranchiseRecord();
				franchaseRecord.setFranchiseId(franchaseId);
				franchaseRecord.setRegisterNo(packet.getReceiptTradeAgreement().getSellerReceiptParty().getAssociatedParty().getId());
				franchaseRecord.setFranchiseName(packet.getReceiptTradeAgreement().getSellerReceiptParty().getAssociatedParty().getSpecifiedOrganization().getName());
				franchaseRecord.setOwnerName(packet.getReceiptTradeAgreement().getSellerReceiptParty().getAssociatedParty().getName());
				franchaseRecord.setAddress(packet.getReceiptTradeAgreement().getSellerReceiptParty().getAssociatedParty().getPostalAddress().getLineOne());
				franchaseRecord.setContactNumber(packet.getReceiptTradeAgreement().getSellerReceiptParty().getAssociatedParty().getTelephoneCommunication().getLocalNumber());
				franchiseManager.addFranchise(franchaseRecord);
			}
		} catch (Exception e) {}

		// BRANCH
		try {
			// Follows the same rule with an S prefix on the seller party's own id, so 987-65
			// becomes S98765. The new store row is linked to the franchaseId from the step above.
			storeId = "S" + packet.getReceiptTradeAgreement().getSellerReceiptParty().getId().replace("-", "");
			StoreManager storeManager = new StoreManager(context);
			StoreRecord storeRecord = storeManager.findBranchById(storeId);
			if (storeRecord == null) {
				storeRecord = new StoreRecord();
				storeRecord.setStoreId(storeId);
				storeRecord.setFranchiseId(franchaseId);
				storeRecord.setRegisterNo(packet.getReceiptTradeAgreement().getSellerReceiptParty().getId());
				storeRecord.setBranchName(packet.getReceiptTradeAgreement().getSellerReceiptParty().getSpecifiedOrganization().getName());
				storeRecord.setOwnerName(packet.getReceiptTradeAgreement().getSellerReceiptParty().getName());
				storeRecord.setAddress(packet.getReceiptTradeAgreement().getSellerReceiptParty().getPostalAddress().getLineOne());
				storeRecord.setContactNumber(packet.getReceiptTradeAgreement().getSellerReceiptParty().getTelephoneCommunication().getLocalNumber());
				storeManager.addStore(storeRecord);
			}
		} catch (Exception e) {}

		// ADD RECEIPT
		try {
			i64Id = addReceipt(franchaseId, storeId, uniqueId, packet);	
		} catch (Exception e) {}

		if (packet.getReceiptTradeAgreement().getBuyerReceiptParty().getProvidedMembershipService() != null) {
			List<ProvidedMembershipService> provideMemberships = packet.getReceiptTradeAgreement().getBuyerReceiptParty().getProvidedMembershipService();
			for (ProvidedMembershipService memberPoint: provideMemberships) {
			}
		}
		return i64Id;
	}

	/**
	 * Returns the master row id, or -1 when the master insert throws, the URI has an empty id
	 * segment, or any item insert throws. An item failure stops at that item; the master row and
	 * the items inserted before it are not removed here.
	 */
	long addReceipt(String franchaseId, String storeId, String uniqueId, ReceiptPacket packet) {

		// Add Receipt Master
		ContentValues masterValues = setMasterContentValues(franchaseId, storeId, uniqueId, packet);
		Uri uri;
		try {
			uri = resolver.insert(ReceiptManager.CONTENT_URI, masterValues);
		} catch (Exception e) {
			Log.e(TAG, "Error in addReceiptMaster\n" + e.getMessage());
			return -1;
		}
		// Segment index 1 is taken as the row id, which relies on the returned URI holding the
		// table name first and the id second.
		String lastPathSegment = uri.getPathSegments().get(1);

		if (lastPathSegment.length() < 1) {
			return -1;

		} else {

			// The receipt is found again by its row id, so receiptId holds that id.
			ContentValues idValues = new ContentValues();
			idValues.put("receiptId", lastPathSegment);
			resolver.update(uri, idValues, null, null);

			//Add ReceiptItem
			List<ContentValues> itemValuesList = setItemValues(lastPathSegment, packet);
			if (itemValuesList != null) {
				for (int idx=0 ; idx<itemValuesList.size() ; idx++ ){
					ContentValues itemValues = itemValuesList.get(idx);
					try {
						uri = resolver.insert(ReceiptItem.CONTENT_URI, itemValues);
					} catch (Exception e) {
						Log.e(TAG, "Error in addReceiptItem\n" + e.getMessage());
						return -1;
					}
				}
			}
			return Long.parseLong(lastPathSegment);
		}
	}

	/**
	 * Clears the category of the receipts filed under it, and reports success when any receipt had
	 * it.
	 */
	public boolean deleteCategory(long categoryId) {

		ContentValues values = new ContentValues();
		values.putNull("categoryId");

		// The id is joined into the clause directly, so categoryId 7 gives categoryId=7. result
		// stays -1 when the update throws, which makes the method return false.
		String whereClause = "categoryId=" + categoryId;
		int result = -1;
		try {
			result = resolver.update(ReceiptManager.CONTENT_URI, values, whereClause, null);
		} catch (Exception e) {
			Log.e(TAG, "Error in updateReceipt\n" + e.getMessage());
		}

		if (result > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Stops at the first id whose update throws or matches no row, and returns false; ids updated
	 * before it keep the new category. An empty list returns true.
	 */
	public boolean updateCategory(ArrayList<Long> ids, long categoryId) {
		ContentValues values = new ContentValues();
		values.put("categoryId", categoryId);

		StringBuffer whereClause = new StringBuffer();
		whereClause.append("receiptId").append("=?");

		for(long id : ids) {
			String[] whereArgs = { String.valueOf(id) };
			int result = -1;
			try {
				result = resolver.update(ReceiptManager.CONTENT_URI, values, whereClause.toString(), whereArgs);
			} catch (Exception e) {
				Log.e(TAG, "Error in updateReceipt\n" + e.getMessage());
			}

			if(result <= 0) return false;
		}

		return true;
	}

	/**
	 * Returns 0 when the query throws or finds no row. With no row, getInt fails on the
	 * unpositioned cursor and the catch swallows the error.
	 */
	public int getCategory(long receiptId) {
		int categoryId = 0;
		StringBuffer whereClause = new StringBuffer();
		whereClause.append("receiptId").append("=?");

		String[] whereArgs = { String.valueOf(receiptId) };
		try {
			Cursor cursor = resolver.query(ReceiptManager.CONTENT_URI, masterProjection, whereClause.toString(), whereArgs, null);
			cursor.moveToFirst();
			categoryId = cursor.getInt(cursor.getColumnIndex("categoryId"));
			cursor.close();
		} catch (Exception e) {

		}

		return categoryId;
	}

	/**
	 * Returns null when no row matches or the query throws. The cursor is closed in finally in
	 * both cases.
	 */
	public ReceiptRecord findReceiptByUri(Uri uri) {
		ReceiptRecord receipt = null;

		Cursor cursor = null;
		try {
			cursor = resolver.query(uri, masterProjection, null, null, null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					if (cursor.moveToFirst()) {
						receipt = readCursor(cursor);
					}
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "Error in findReceipt in Uri(" + uri + ")\n" + e.getMessage());

		} finally {
			if (cursor != null) cursor.close();
		}

		return receipt;
	}

	public ReceiptRecord findReceipt(long id) {
		// Appends the id as the last path segment, so id 42 gives CONTENT_URI followed by /42.
		Uri uri =  ContentUris.withAppendedId(ReceiptManager.CONTENT_URI, id);

		return findReceiptByUri(uri);
	}

	/**
	 * Follows the same stop-at-first rule as updateCategory. A receipt id that deletes no row or
	 * throws makes the method return false, and the deletes before it are kept. An empty list
	 * returns true.
	 */
	public boolean deleteReceipts(ArrayList<Long> receiptIds){

		StringBuffer selection = new StringBuffer();
		selection.append("receiptId").append("=?");

		for(long receiptId : receiptIds) {
			String[] selectionArg = { String.valueOf(receiptId) };
			try {
				int affected = resolver.delete(ReceiptManager.CONTENT_URI, selection.toString(), selectionArg);
				if(affected <= 0) {
					return false;
				}
			} catch (Exception e) {
				Log.e(TAG, "Error in deleteReceipts\n" + e.getMessage());
				return false;
			}

		}

		return true;
	}
	
	/**
	 * Matches on receiptId, the column that addReceipt fills with the row id.
	 */
	public String getReceiptHtml(Long receiptId) {
		String sHtml = new String();
		
		StringBuffer selection = new StringBuffer();
		selection.append("receiptId").append("=?");
		String[] selectionArg = { String.valueOf(receiptId) };
		
		Cursor cursor = resolver.query(ReceiptManager.CONTENT_URI, masterProjection, selection.toString(), selectionArg, null);
		// A null cursor throws here; no row leaves the html empty.
		if (cursor.moveToFirst()) {
			sHtml = cursor.getString(cursor.getColumnIndex("html"));
		}
		cursor.close();
		
		return sHtml;
	}
	
	public ArrayList<String[]> getReceiptsHtml(ArrayList<Long> receipts) {
		ArrayList<String[]> arrReceiptContents = new ArrayList<String[]>();
		
		StringBuffer selection = new StringBuffer();
		// Matches on _id rather than receiptId; for rows written by addReceipt, the two columns
		// hold the same value.
		selection.append("_id").append("=?");
		
		for(long receiptId : receipts) {
			String[] selectionArg = { String.valueOf(receiptId) };
			
			Cursor cursor = resolver.query(ReceiptManager.CONTENT_URI, masterProjection, selection.toString(), selectionArg, null);
			// No row leaves the html empty.
			String sContent = "";
			if (cursor.moveToFirst()) {
				sContent = cursor.getString(cursor.getColumnIndex("html"));
			}
			cursor.close();
			
			
			
			// Each entry pairs the requested id, as a string, with its html, so id 15 gives "15"
			// and that receipt's html. An id with no row still gets an entry with empty html, and
			// entries keep the input order.
			arrReceiptContents.add(new String[] { String.valueOf(receiptId), sContent });
		}
		
		return arrReceiptContents;
	}
	
	/**
	 * directoryPaths is relative to external storage. Children are deleted first, since
	 * File.delete removes a directory only when it is empty. For a/b/c.txt, the method recurses
	 * into a/b, deletes c.txt, deletes a/b, then deletes a. For a plain file or a missing path,
	 * listFiles gives null and only the final delete runs.
	 */
	public static void removeFile(String directoryPaths) {
		String mRootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +  directoryPaths;
		File file = new File(mRootPath);
		File[] childFileList = file.listFiles();
		if (childFileList != null) {
			for(File childFile : childFileList){
			    if(childFile.isDirectory()){
			        removeFile(directoryPaths + File.separator + childFile.getName());     //하위 디렉토리 루프 
			    }
			    else{
			        childFile.delete();    //하위 파일
			    }
			}
		}
		file.delete();
	}

	// 영수증 마스터 삽입 함수..
	ContentValues setMasterContentValues(String franchaseId, String storeId, String uniqueId, ReceiptPacket packet) {
		// Stores the whole packet as JSON next to the extracted columns. The bill document fields
		// are set only when the packet has a bill document.
		GSonHandler gsonHandler = new GSonHandler();
		
		ContentValues values = new ContentValues();
		
		values.put("json", gsonHandler.serialize(packet));
		values.put("franchiseId", franchaseId);
		values.put("storeId", storeId);
		values.put("uniqueId", uniqueId);
		if (packet.getBillDocument() != null) {
			values.put("issueDateTime", utils.getLongFromDateTimeString(packet.getBillDocument().getIssueDateTime()));
			values.put("version", packet.getBillDocument().getVersionID());
			values.put("typeCode", packet.getBillDocument().getTypeCode());
			// ContentValues keeps the last put for a key, so issueDateTime ends up holding the
			// packet's date-time string. readCursor reads that column back as a string.
			values.put("issueDateTime", packet.getBillDocument().getIssueDateTime());
			values.put("statusCode", packet.getBillDocument().getStatusCode());
			values.put("currencyCode", packet.getBillDocument().getCurrencyCode());
		}
		// Only the first payment means is used for typeText, which readCursor returns as the
		// payee.
		if (packet.getReceiptTradeSettlement().getSpecifiedPaymentMeans().size() > 0) {
			values.put("typeText", packet.getReceiptTradeSettlement().getSpecifiedPaymentMeans().get(0).getTypeText());
		}
		if (packet.getReceiptTradeSettlement().getSpecifiedMonetarySummation() != null) {
			values.put("amount", packet.getReceiptTradeSettlement().getSpecifiedMonetarySummation().getChargeTotalAmount() );
		}
			
		// The html column takes the included object of the first attached binary file.
		if (packet.getBillDocument() != null && packet.getBillDocument().getAttachedBinaryFile() != null) values.put("html", packet.getBillDocument().getAttachedBinaryFile().get(0).getIncludedBinaryObject()); 
		
		return values;
	}

	// 아이템 정보 삽입 함수
	private List<ContentValues> setItemValues(String lastPathSegment, ReceiptPacket packet) {

		List<ContentValues> listValues;

		// Returns null without a trade transaction; otherwise it returns one ContentValues per
		// line item, in list order, each tagged with the master row id string.
		if(packet.getReceiptTradeTransaction() == null) {
			listValues = null;
		} else {
			int listCnt = packet.getReceiptTradeTransaction().getIncludedTradeLineItem().size();

			listValues = new ArrayList<ContentValues>();

			for(int idx=0 ; idx<listCnt ; idx++) {				
				ContentValues values = new ContentValues();

				values.put("receiptId", lastPathSegment);
				values.put("itemId", packet.getReceiptTradeTransaction().getIncludedTradeLineItem().get(idx).getId());
				values.put("sequence", packet.getReceiptTradeTransaction().getIncludedTradeLineItem().get(idx).getSequenceNumeric());
				values.put("description", packet.getReceiptTradeTransaction().getIncludedTradeLineItem().get(idx).getDescription());
				values.put("quantity", packet.getReceiptTradeTransaction().getIncludedTradeLineItem().get(idx).getChargeableUnitQuantity());
				values.put("amount", packet.getReceiptTradeTransaction().getIncludedTradeLineItem().get(idx).getChargeAmount());
				values.put("name", packet.getReceiptTradeTransaction().getIncludedTradeLineItem().get(idx).getName());
				values.put("unitPrice", packet.getReceiptTradeTransaction().getIncludedTradeLineItem().get(idx).getUnitPrice().getUnitAmount());

				listValues.add(values);
			}
		}
		return listValues;
	}

	ReceiptRecord readCursor(Cursor cursor) {
		ReceiptRecord receipt = new ReceiptRecord();

		receipt.setId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
		receipt.setFranchiseId(cursor.getString(cursor.getColumnIndexOrThrow("franchiseId")));
		receipt.setStoreId(cursor.getString(cursor.getColumnIndexOrThrow("storeId")));
		receipt.setVersion(cursor.getString(cursor.getColumnIndexOrThrow("version")));
		receipt.setTypeCode(cursor.getString(cursor.getColumnIndexOrThrow("typeCode")));
		// typeText, the text of the first payment means, becomes the payee.
		receipt.setPayee(cursor.getString(cursor.getColumnIndexOrThrow("typeText")));
		receipt.setReceiptId(cursor.getString(cursor.getColumnIndexOrThrow("receiptId")));
		// The column holds the string written by setMasterContentValues; it is parsed to a long
		// and then converted by DateUtil.
		receipt.setIssueDateTime(utils.convertDate(utils.getLongFromDateTimeString(cursor.getString(cursor.getColumnIndexOrThrow("issueDateTime")))));
		receipt.setStatusCode(cursor.getInt(cursor.getColumnIndexOrThrow("statusCode")));
		receipt.setCurrencyCode(cursor.getString(cursor.getColumnIndexOrThrow("currencyCode")));
		receipt.setAmount(cursor.getInt(cursor.getColumnIndexOrThrow("amount")));
		receipt.setJson(cursor.getString(cursor.getColumnIndexOrThrow("json")));
		receipt.setHtml(cursor.getString(cursor.getColumnIndexOrThrow("html")));
		receipt.setCategoryId(cursor.getInt(cursor.getColumnIndexOrThrow("categoryId")));
		receipt.setCreated(utils.convertDate(cursor.getLong(cursor.getColumnIndexOrThrow("createdDate"))));
		receipt.setModified(utils.convertDate(cursor.getLong(cursor.getColumnIndexOrThrow("modifiedDate"))));

		return receipt;
	}
}
