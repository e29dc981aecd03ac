package com.yandex.passport.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.yandex.passport.api.PassportPersonProfile.PassportGender;
import com.yandex.passport.api.exception.PassportAccountNotAuthorizedException;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/**
 * The account library's profile, avatar, stash and add-account calls as the app makes them, against the account
 * stand-in.
 */
public class PassportProfileAndStashTest extends AccountStandInTest {
  private static final PassportUid SECOND_UID = PassportUid.Factory.from(43);

  @Override
  protected JSONObject userInfo() throws Exception {
    return super.userInfo().put("firstname", "First").put("lastname", "User").put("birthday", "1990-05-17");
  }

  @Test
  public void getPersonProfileGivesTheServersPerson() throws Exception {
    PassportPersonProfile profile = api.getPersonProfile(UID, true);
    assertEquals("First User", profile.getDisplayName());
    assertEquals("First", profile.getFirstName());
    assertEquals("User", profile.getLastName());
    assertEquals("1990-05-17", profile.getBirthday());
    assertEquals(PassportGender.UNKNOWN, profile.getGender());
    assertTrue(profile.getDisplayNames().contains("first.user"));
  }

  @Test
  public void updatePersonProfileChangesItOnTheServerAndTheAccount() throws Exception {
    api.updatePersonProfile(UID, PassportPersonProfile.Builder.Factory.create().setDisplayName("Jane")
        .setFirstName("Jane").setLastName("Doe").setGender(PassportGender.FEMALE).setBirthday(1991, 2, 3).build());
    PassportPersonProfile profile = api.getPersonProfile(UID, false);
    assertEquals("Jane", profile.getDisplayName());
    assertEquals("Doe", profile.getLastName());
    assertEquals("1991-02-03", profile.getBirthday());
    assertEquals(PassportGender.FEMALE, profile.getGender());
    assertEquals("Jane", api.getAccount(UID).getPrimaryDisplayName());
  }

  @Test
  public void updateAvatarUploadsTheImageTheUriPointsAt() throws Exception {
    api.updateAvatar(UID, Uri.fromFile(avatar()));
    String avatarUrl = api.getAccount(UID).getAvatarUrl();
    assertTrue(avatarUrl, avatarUrl.startsWith("https://mobileproxy.passport.yandex.net/avatars/42-"));
  }

  @Test
  public void aRejectedMasterTokenMakesTheProfileCallsNotAuthorized() throws Exception {
    server.revoke("master-42");
    assertThrows(PassportAccountNotAuthorizedException.class, () -> api.getPersonProfile(UID, false));
    assertThrows(PassportAccountNotAuthorizedException.class, () -> api.updatePersonProfile(UID,
        PassportPersonProfile.Builder.Factory.create().setDisplayName("Jane").build()));
    assertThrows(PassportAccountNotAuthorizedException.class, () -> api.updateAvatar(UID, Uri.fromFile(avatar())));
  }

  @Test
  public void stashValueKeepsTheCellOnTheStoredAccounts() throws Exception {
    api.stashValue(UID, PassportStashCell.DISK_PIN_CODE, "1234");
    assertEquals("1234", api.getAccount(UID).getStash().getValue(PassportStashCell.DISK_PIN_CODE));
    api.stashValue(Arrays.asList(UID, SECOND_UID), PassportStashCell.MAIL_PIN_CODE, "5678");
    assertEquals("5678", api.getAccount(UID).getStash().getValue(PassportStashCell.MAIL_PIN_CODE));
    // A key outside the public cells is not kept.
    api.stashValue(UID, "generic_1", "v");
    assertNull(api.getAccount(UID).getStash().getValue("generic_1"));
  }

  @Test
  public void addAccountStoresAMailishAccountOfTheMasterToken() throws Exception {
    server.addAccount(43, "user@mail.example", "secret", "master-43", new JSONObject("{\"uid\":43,"
        + "\"display_name\":\"user@mail.example\",\"primary_alias_type\":12,\"avatar_url\":\"\"}"));
    PassportAccount account = api.addAccount(Passport.PASSPORT_ENVIRONMENT_PRODUCTION, "master-43");
    assertEquals(43, account.getUid().getValue());
    assertTrue(api.getAccount(SECOND_UID).isMailish());
    // In production only mailish accounts are added this way.
    assertThrows(PassportAccountNotAuthorizedException.class,
        () -> api.addAccount(Passport.PASSPORT_ENVIRONMENT_PRODUCTION, "master-42"));
  }

  /** A small PNG in the app's cache. */
  private File avatar() throws Exception {
    File file = new File(host.application.getCacheDir(), "avatar.png");
    Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(Color.RED);
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return file;
  }
}
