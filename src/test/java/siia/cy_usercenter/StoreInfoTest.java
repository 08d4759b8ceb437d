/*
 * Exercises the store information form and the brand list that opens it, and fakes the two sources
 * of pictures. Media answers the media store's call with a fixed image Uri and records the path
 * argument, so the camera test can write a JPEG to that path, while a gallery pick is served by a
 * registered input stream. region waits for the form's loaded region and both picture views. sheet
 * taps a picture row and an item of the dialog that opens, and colour decodes a saved Base64
 * picture to show which fake photo the server received.
 */
package siia.cy_usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import cn.melrevio.R;
import siia.AppTest;
import siia.Phone;

/** The store information form (完善资质) and the brand join list that applies through it. */
public class StoreInfoTest extends AppTest {

	/** The phone's media store: it indexes the file the camera is to write as one image. */
	public static class Media extends ContentProvider {
		/**
		 * Set by call and read by licenceFromCamera; each call overwrites it.
		 */
		static String sScanned;

		@Override
		public Bundle call(String pMethod, String pArg, Bundle pExtras) {
			// Whatever the method, the argument is recorded as the scanned path and the same image
			// Uri ending in 1 is returned under EXTRA_STREAM.
			sScanned = pArg;
			Bundle _out = new Bundle();
			_out.putParcelable(Intent.EXTRA_STREAM, Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"));
			return _out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri pUri, String[] pColumns, String pWhere, String[] pArgs, String pOrder) {
			// Only call has behaviour; the other operations return null or 0.
			return null;
		}

		@Override
		public String getType(Uri pUri) {
			return null;
		}

		@Override
		public Uri insert(Uri pUri, ContentValues pValues) {
			return null;
		}

		@Override
		public int delete(Uri pUri, String pWhere, String[] pArgs) {
			return 0;
		}

		@Override
		public int update(Uri pUri, ContentValues pValues, String pWhere, String[] pArgs) {
			return 0;
		}
	}

	@Before
	public void phoneWithCard() {
		// Before each test, external storage is reported as mounted and Media is registered under
		// the media store authority.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
	}

	/** From the user-centre tab: personal information, then 完善资质. */
	static Activity storeForm(Activity pMain) throws Exception {
		// The form is two hops away: the avatar row opens personal information, whose bt_userdate
		// row opens the form, so pMain must be on the user-centre tab.
		Phone.tap(pMain, R.id.bt_usertx);
		Activity _info = Phone.next(pMain);
		Phone.tap(_info, R.id.bt_userdate);
		return Phone.next(_info);
	}

	/** Waits until the form shows this region in 广东省 and the replies of both pictures are in. */
	static void region(Activity pForm, String pCity, String pDistrict) {
		Phone.waitFor("the region and the pictures", () -> Phone.text(pForm, R.id.text1).equals("广东省")
				&& Phone.text(pForm, R.id.text2).equals(pCity) && Phone.text(pForm, R.id.text3).equals(pDistrict)
				&& pForm.findViewById(R.id.img_licence).getVisibility() == View.VISIBLE
				&& pForm.findViewById(R.id.img_card).getVisibility() == View.VISIBLE);
	}

	/** A real JPEG, as a camera or the gallery would hold it. */
	static byte[] jpeg(int pColor) throws Exception {
		// A flat 40 by 30 image of one colour at quality 90, so JPEG loss shifts the colour only
		// slightly and colour can round it back.
		Bitmap _bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		_bitmap.eraseColor(pColor);
		ByteArrayOutputStream _out = new ByteArrayOutputStream();
		_bitmap.compress(Bitmap.CompressFormat.JPEG, 90, _out);
		return _out.toByteArray();
	}

	/** Taps the picture row, then the sheet item, and returns the intent the app started. */
	static Intent sheet(Activity pForm, int pRow, String pItem) {
		Phone.tap(pForm, pRow);
		View _item = null;
		// a look-up's loading dialog may have opened over the sheet
		for (Dialog _dialog : ShadowDialog.getShownDialogs()) {
			// Only the first showing dialog that holds a view with the exact item text is used.
			if (_item == null && _dialog.isShowing()) {
				_item = withText(_dialog.getWindow().getDecorView(), pItem);
			}
		}
		assertNotNull("no sheet item " + pItem, _item);
		Phone.tap(_item);
		// The returned intent is the next one the form started: the camera or gallery request.
		return Phone.nextIntent(pForm);
	}

	private static View withText(View pView, String pText) {
		// The whole text must match, so item labels must be given exactly.
		if (pView instanceof TextView && pText.equals(((TextView) pView).getText().toString())) {
			return pView;
		}
		// The ViewGroup test in the loop condition sends leaf views straight to null.
		for (int i = 0; pView instanceof ViewGroup && i < ((ViewGroup) pView).getChildCount(); i++) {
			View _found = withText(((ViewGroup) pView).getChildAt(i), pText);
			if (_found != null) {
				return _found;
			}
		}
		return null;
	}

	/** The licence from the camera: the photo is written where the camera was told to put it. */
	static void licenceFromCamera(Activity pForm) throws Exception {
		Intent _camera = sheet(pForm, R.id.tb_licencePath, "拍摄");
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, _camera.getAction());
		assertNotNull(_camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		// the output Uri stands for the file the app asked for, where the camera writes the photo
		assertEquals(new File(Environment.getExternalStorageDirectory(), "temp.jpg").getPath(), Media.sScanned);
		// The JPEG is written to the recorded path before the result arrives, so the app reads a
		// real picture from it.
		try (FileOutputStream _file = new FileOutputStream(Media.sScanned)) {
			_file.write(jpeg(Color.BLUE));
		}
		// The result carries no data intent, because the camera writes to the EXTRA_OUTPUT
		// location instead.
		shadowOf(pForm).receiveResult(_camera, Activity.RESULT_OK, null);
		Phone.idle();
		assertEquals("已获取", Phone.text(pForm, R.id.tb_licencePath));
	}

	/** The middle pixel of a Base64 picture, its colour rounded as JPEG leaves it. */
	static int colour(String pBase64) {
		byte[] _bytes = Base64.decode(pBase64, Base64.DEFAULT);
		Bitmap _bitmap = BitmapFactory.decodeByteArray(_bytes, 0, _bytes.length);
		int _pixel = _bitmap.getPixel(_bitmap.getWidth() / 2, _bitmap.getHeight() / 2);
		// Integer division rounds each channel to 0 or 255: a blue channel of 250 gives 250/128 =
		// 1 and then 255, and a red channel of 3 gives 0, so a slightly shifted pure blue comes
		// back as Color.BLUE.
		return Color.rgb(Color.red(_pixel) / 128 * 255, Color.green(_pixel) / 128 * 255, Color.blue(_pixel) / 128 * 255);
	}

	/** Picks an item of the list dialog shown last (a region picker). */
	static void pick(int pItem) {
		AlertDialog _list = ShadowAlertDialog.getLatestAlertDialog();
		// The item is clicked on the latest alert dialog, so the picker must be the last dialog
		// opened.
		shadowOf(_list).clickOnItem(pItem);
		Phone.idle();
	}

	@Test
	public void aNewStoreStartsAtTheFirstRegionAndKeepsThePickedDistrictAndPictures() throws Exception {
		server.find("stores", "StoreID", 1).put("RegionID", 0); // as sign-up leaves a store
		Activity _main = UserCentreTest.centre(Phone.DIRECTOR);
		Activity _form = storeForm(_main);
		// With RegionID 0 the form must start at the first city and district of 广东省.
		region(_form, "广州市", "荔湾区");
		Phone.tap(_form, R.id.text3);
		pick(1); // 天河区
		Phone.type(_form, R.id.tb_StoreName, "天河新店");
		Phone.type(_form, R.id.tb_StoreAddress, "天河路8号");
		licenceFromCamera(_form);
		Intent _gallery = sheet(_form, R.id.tb_CardPath, "从手机相册选取");
		assertEquals(Intent.ACTION_PICK, _gallery.getAction());
		Uri _photo = Uri.parse("content://media/external/images/media/7");
		// The gallery Uri gets its JPEG through a stream registered with the content resolver, so
		// the app reads the red image when it opens that Uri.
		shadowOf(_form.getContentResolver()).registerInputStream(_photo,
				new ByteArrayInputStream(jpeg(Color.RED)));
		shadowOf(_form).receiveResult(_gallery, Activity.RESULT_OK, new Intent().setData(_photo));
		Phone.idle();
		assertEquals("已获取", Phone.text(_form, R.id.tb_CardPath));
		Phone.tap(_form, R.id.bt_OK);
		Phone.waitForToast("完善资质成功");
		JSONObject _store = server.find("stores", "StoreID", 1);
		// The picked district is saved as its region code, and the latitude is compared to four
		// decimals.
		assertEquals(440106, _store.getInt("RegionID"));
		assertEquals(23.1353, _store.getDouble("Latitude"), 0.0001);
		// Blue came from the camera for the licence and red from the gallery for the card, so the
		// colours show each picture reached its own field.
		assertEquals(Color.BLUE, colour(_store.getString("BusinessLicense")));
		assertEquals(Color.RED, colour(_store.getString("IdentityCard")));

		Activity _again = storeForm(_main);
		region(_again, "广州市", "天河区");
		assertEquals("天河新店", Phone.text(_again, R.id.tb_StoreName));
		// On reopening, the address field holds the full address built from province, city,
		// district and the typed street.
		assertEquals("广东省广州市天河区天河路8号", Phone.text(_again, R.id.tb_StoreAddress));
		for (int _id : new int[] {R.id.img_licence, R.id.img_card}) {
			assertNotNull(((ImageView) _again.findViewById(_id)).getDrawable());
		}
	}

	@Test
	public void anotherPickedProvinceIsSavedWithItsShownDistrictAndACancelledPhotoIsNotTaken() throws Exception {
		Activity _form = storeForm(UserCentreTest.centre(Phone.DIRECTOR));
		region(_form, "广州市", "天河区");
		licenceFromCamera(_form);
		// The card text before the cancelled camera is kept to show that a cancel leaves it
		// unchanged.
		String _noCard = Phone.text(_form, R.id.tb_CardPath);
		shadowOf(_form).receiveResult(sheet(_form, R.id.tb_CardPath, "拍摄"), Activity.RESULT_CANCELED, null);
		Phone.idle();
		assertEquals(_noCard, Phone.text(_form, R.id.tb_CardPath));

		Phone.tap(_form, R.id.text1);
		pick(1); // 北京市
		// Picking a province resets city and district to that province's first entries.
		Phone.waitFor("Beijing's first district", () -> Phone.text(_form, R.id.text3).equals("朝阳区"));
		assertEquals("北京城区", Phone.text(_form, R.id.text2));
		Phone.type(_form, R.id.tb_StoreAddress, "建国路1号");
		Phone.tap(_form, R.id.bt_OK);
		Phone.waitForToast("完善资质成功");
		JSONObject _store = server.find("stores", "StoreID", 1);
		// The saved region code is the one for the district shown.
		assertEquals(110105, _store.getInt("RegionID"));
		assertEquals("北京市北京城区朝阳区建国路1号", _store.getString("StoreAddress"));
	}

	@Test
	public void emptyFieldsAreRefusedInTheCodesOrder() throws Exception {
		Activity _form = storeForm(UserCentreTest.centre(Phone.DIRECTOR));
		region(_form, "广州市", "天河区");
		String _address = Phone.text(_form, R.id.tb_StoreAddress);
		// Each field is emptied while the rest stay filled, so each toast shows the next check:
		// address, store name, owner name, then licence.
		Phone.type(_form, R.id.tb_StoreAddress, "");
		Phone.tap(_form, R.id.bt_OK);
		Phone.waitForToast("地址不能为空");
		Phone.type(_form, R.id.tb_StoreAddress, _address);
		Phone.type(_form, R.id.tb_StoreName, "");
		Phone.tap(_form, R.id.bt_OK);
		Phone.waitForToast("门店名称不能为空");
		Phone.type(_form, R.id.tb_StoreName, "天河旗舰店");
		Phone.type(_form, R.id.tb_ownerName, "");
		Phone.tap(_form, R.id.bt_OK);
		Phone.waitForToast("店长姓名不能为空");
		Phone.type(_form, R.id.tb_ownerName, "张伟");
		Phone.tap(_form, R.id.bt_OK);
		// No licence was taken in this test, so the licence check is the one that fires with every
		// text field filled.
		Phone.waitForToast("营业执照不能为空");
	}

	@Test
	public void brandIsAppliedForThroughTheStoreFormAndThenPending() throws Exception {
		Activity _main = UserCentreTest.centre(Phone.DIRECTOR);
		Phone.tap(_main, R.id.bt_brand);
		Activity _brands = Phone.next(_main);
		// One state per brand in list order; the fourth brand is the one this test applies for.
		assertEquals("已加入 已加入 待审核 可申请", buttons(_brands));
		ListView _list = (ListView) _brands.findViewById(R.id.list_join);
		// the row scrolled in reuses the view of the pending brand's row
		View _button = _list.getAdapter().getView(3, _list.getAdapter().getView(2, null, _list), _list)
				.findViewById(R.id.bt_join);
		// Even when built on a recycled view from a pending row, the button of a brand open for
		// applying must be enabled.
		assertTrue(_button.isEnabled());
		Phone.tap(_button);
		Activity _form = Phone.next(_brands);
		// Opened from the brand list, the form shows the introducer field.
		assertEquals(View.VISIBLE, _form.findViewById(R.id.tb_introducer).getVisibility());
		region(_form, "广州市", "天河区");
		licenceFromCamera(_form);
		Phone.type(_form, R.id.tb_introducer, "13800000001");
		Phone.tap(_form, R.id.bt_OK);
		Phone.waitForToast("申请加入成功");
		// The application is stored in storeBrands under store 1 and brand code B004, together
		// with the introducer's phone.
		assertEquals("13800000001", server.find("storeBrands", "StoreID", 1, "BusinessCode", "B004").getString("Introducer"));

		Phone.tap(_main, R.id.bt_brand);
		// After reopening, the fourth brand is pending too.
		assertEquals("已加入 已加入 待审核 待审核", buttons(Phone.next(_main)));
	}

	/** The join buttons' texts, one per brand. */
	static String buttons(Activity pBrands) {
		ListView _list = (ListView) pBrands.findViewById(R.id.list_join);
		// The wait is on exactly four brands, the count this test data holds.
		Phone.waitFor("the brands", () -> _list.getAdapter() != null && _list.getAdapter().getCount() == 4);
		StringBuilder _texts = new StringBuilder();
		for (int i = 0; i < 4; i++) {
			// Each row is built fresh from the adapter without a recycled view, so rows off the
			// screen are read too.
			_texts.append(((Button) _list.getAdapter().getView(i, null, _list).findViewById(R.id.bt_join)).getText()).append(' ');
		}
		return _texts.toString().trim();
	}
}
