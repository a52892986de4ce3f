/*
 * Checks value classes and constant tables of the data SDK without any provider or network. It
 * covers default key bindings, the thumbnail-kind converter, extension display names, the ordered
 * file-type sets, cloud-note beans carried as JSON in a broadcast intent, template save names,
 * push products, shop book state, and log and handwriting bodies. The copy helper at the end
 * round-trips objects through Java serialization to show which beans are Serializable.
 */
package com.vallezo.android.sdk.data;

import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.vallezo.android.sdk.data.compatability.OnyxThumbnail;
import com.vallezo.android.sdk.data.config.cloudnote.AccountIntentAction;
import com.vallezo.android.sdk.data.config.cloudnote.SupportAppName;
import com.vallezo.android.sdk.data.converter.ThumbKindConverter;
import com.vallezo.android.sdk.data.model.ExtensionMap;
import com.vallezo.android.sdk.data.model.Firmware;
import com.vallezo.android.sdk.data.model.LogCollection;
import com.vallezo.android.sdk.data.model.PushOssProduct;
import com.vallezo.android.sdk.data.model.cloudnote.AccountQueryResultBean;
import com.vallezo.android.sdk.data.model.cloudnote.CloudNote;
import com.vallezo.android.sdk.data.model.cloudnote.CloudNoteBook;
import com.vallezo.android.sdk.data.model.cloudnote.CloudResource;
import com.vallezo.android.sdk.data.model.cloudnote.CloudTemplate;
import com.vallezo.android.sdk.data.model.cloudnote.SaveCloudNoteResultBean;
import com.vallezo.android.sdk.data.model.common.BookFileType;
import com.vallezo.android.sdk.data.model.common.FileTypeConstant;
import com.vallezo.android.sdk.data.model.common.PictureTypeConstant;
import com.vallezo.android.sdk.data.model.hwr.MyScriptActivesBody;
import com.vallezo.android.sdk.data.model.jdshop.BookExtraInfoBean;
import com.vallezo.android.sdk.utils.ExportUtils;
import com.vallezo.android.sdk.utils.ResManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SdkDataValuesTest {

    @Test
    public void keyBindingDefaultsMapHardwareKeysToActions() {
        // Keys are KeyEvent.keyCodeToString names. defaultValue hands back one shared instance, as
        // the assertSame below shows.
        Map<String, CustomBindKeyBean> map = KeyBinding.defaultValue().getHandlerManager();
        assertSame(KeyBinding.defaultValue(), KeyBinding.defaultValue());
        // Fifteen bindings in all; only four of them are spot-checked here.
        assertEquals(15, map.size());
        assertEquals("nextScreen", map.get(KeyEvent.keyCodeToString(KeyEvent.KEYCODE_VOLUME_DOWN)).action);
        assertEquals("prevScreen", map.get(KeyEvent.keyCodeToString(KeyEvent.KEYCODE_PAGE_UP)).action);
        assertEquals("changeToScribbleMode", map.get(KeyEvent.keyCodeToString(KeyEvent.KEYCODE_BUTTON_START)).action);
        assertEquals("close", map.get(KeyEvent.keyCodeToString(KeyEvent.KEYCODE_BACK)).action);
        // A map set on an instance is kept as given, without the defaults.
        KeyBinding binding = new KeyBinding();
        // The setter replaces the whole map, so an instance given an empty map has no bindings at
        // all.
        binding.setHandlerManager(new java.util.HashMap<String, CustomBindKeyBean>());
        assertTrue(binding.getHandlerManager().isEmpty());
    }

    @Test
    public void thumbKindIsStoredByNameAndReadsBackAsOriginalWhenUnknown() {
        // The converter stores the enum constant's name. A null or unknown name reads back as
        // Original rather than throwing.
        ThumbKindConverter converter = new ThumbKindConverter();
        assertEquals("Original", converter.getDBValue(OnyxThumbnail.ThumbnailKind.Original));
        assertEquals(OnyxThumbnail.ThumbnailKind.Original, converter.getModelValue("Original"));
        assertEquals(OnyxThumbnail.ThumbnailKind.Original, converter.getModelValue(null));
        assertEquals(OnyxThumbnail.ThumbnailKind.Original, converter.getModelValue("Gone"));
    }

    @Test
    public void extensionMapGivesDisplayNames() {
        // ExtensionMap is called only after ResManager has been given the application, and new
        // cases belong below this line.
        ResManager.init(RuntimeEnvironment.getApplication());
        // Two different keys give the same display name. Null and "" give "Unknown", and an
        // extension that is not listed comes back unchanged.
        assertEquals("JD book", ExtensionMap.getExtension("jdnovel"));
        assertEquals("JD book", ExtensionMap.getExtension("JEB"));
        assertEquals("Unknown", ExtensionMap.getExtension(null));
        assertEquals("Unknown", ExtensionMap.getExtension(""));
        assertEquals("pdf", ExtensionMap.getExtension("pdf"));
        // getFileName returns "Notes" for the note directory and "Storage" for the external
        // storage root and /mnt. Any other file gives its base name, so story.epub becomes
        // "story".
        assertEquals("Notes", ExtensionMap.getFileName(new File(ExportUtils.getNoteDir())));
        assertEquals("Storage", ExtensionMap.getFileName(Environment.getExternalStorageDirectory()));
        assertEquals("Storage", ExtensionMap.getFileName(new File("/mnt")));
        assertEquals("story", ExtensionMap.getFileName(new File("/mnt/books/story.epub")));
    }

    @Test
    public void fileTypeSets() {
        Set<String> books = BookFileType.defaultFileTypes();
        // The same set instance is returned on every call.
        assertSame(books, BookFileType.defaultFileTypes());
        assertEquals(24, books.size());
        assertTrue(books.containsAll(Arrays.asList("epub", "pdf", "djvu", "jdnovel", "JEB", "caj")));
        Set<String> library = BookFileType.defaultLibraryStorageFileTypes();
        // The library set has 26 entries and includes png and apk; the book set has 24 and lacks
        // png.
        assertEquals(26, library.size());
        assertTrue(library.containsAll(Arrays.asList("png", "apk")));
        assertFalse(books.contains("png"));

        // Copying into an ArrayList keeps the set's iteration order. The asserts depend on that
        // order: 32 types, ACSM first, JEB last.
        ArrayList<String> all = new ArrayList<>(FileTypeConstant.getDefaultFilesType());
        assertEquals(32, all.size());
        assertEquals(FileTypeConstant.ACSM, all.get(0));
        assertEquals(FileTypeConstant.JEB, all.get(31));
        assertEquals(Arrays.asList("BMP", "JPG", "PNG", "TIFF", "JPEG"),
                new ArrayList<>(PictureTypeConstant.getDefaultFilesType()));
    }

    @Test
    public void cloudNoteResultTravelsAsJsonInItsBroadcast() {
        // The setters return the note, so they chain.
        CloudNote note = new CloudNote().setTitle("t").setGuid("g")
                .setNoteBook(CloudNoteBook.create("b1", "Book"))
                .setResource(CloudResource.create("/n.pdf", Arrays.asList("/1.png")));
        SaveCloudNoteResultBean result = SaveCloudNoteResultBean.create(note);
        // The result map is keyed by SupportAppName constants. Reading back with the literal
        // "evernote" shows the value EVER_NOTE holds.
        result.result.put(SupportAppName.EVER_NOTE, 1);
        Intent intent = new Intent(AccountIntentAction.SAVE_CLOUD_NOTE_RESULT)
                .putExtra("result", JSON.toJSONString(result));

        assertEquals("com.vallezo.android.sdk.accounts.intent.action.SAVE_CLOUD_NOTE_RESULT", intent.getAction());
        // The fastjson round trip through the extra keeps nested objects: the notebook guid and
        // the resource image list survive.
        SaveCloudNoteResultBean back = JSON.parseObject(intent.getStringExtra("result"), SaveCloudNoteResultBean.class);
        assertEquals(1, (int) back.result.get("evernote"));
        assertEquals("b1", back.cloudNote.noteBook.guid);
        assertEquals("/1.png", back.cloudNote.resource.imagePaths.get(0));
        // An empty JSON object is still parsed into a non-null map entry.
        AccountQueryResultBean query = JSON.parseObject("{\"result\":{\"wechat\":{}}}", AccountQueryResultBean.class);
        assertNotNull(query.result.get(SupportAppName.WECHAT));
    }

    @Test
    public void noteTemplateIsSavedUnderItsIdAndExtension() {
        CloudTemplate template = new CloudTemplate();
        template.id = "t1";
        // With no file, the save name is empty. Once the file has a URL, the name is the id plus
        // the URL's extension: "t1" + ".png".
        assertEquals("", template.getSavePathTitle());
        template.file = new CloudTemplate.File();
        template.file.url = "/templates/grid.png";
        assertEquals("t1.png", template.getSavePathTitle());
    }

    @Test
    public void pushOssProductCarriesTheFileAsAProduct() throws Exception {
        PushOssProduct push = new PushOssProduct();
        push.type = "oss";
        // setResourceData splits the path as follows. The base name "story" fills name and title,
        // the extension "epub" fills resourceType, the file name fills resourceDisplayName, and
        // the key is written into data.resourceKey.
        push.setResourceData("/mnt/books/story.epub", "key1");
        assertEquals("story", push.data.name);
        assertEquals("story", push.data.title);
        assertEquals("epub", push.data.resourceType);
        assertEquals("story.epub", push.data.resourceDisplayName);
        assertEquals("key1", JSON.parseObject(JSON.toJSONString(push)).getJSONObject("data").getString("resourceKey"));
        // The round trip through copy shows that PushOssProduct and its data object are
        // Serializable.
        assertEquals("story.epub", ((PushOssProduct) copy(push)).data.resourceDisplayName);
    }

    @Test
    public void jdShopBookStateFollowsItsLocalFile() throws Exception {
        BookExtraInfoBean info = new BookExtraInfoBean();
        // A new bean starts with both flags true.
        assertTrue(info.isWholeBookDownLoad && info.canBuy);
        info.localPath = new File(RuntimeEnvironment.getApplication().getFilesDir(), "b.jeb").getPath();
        // bookAlreadyExist checks the file at localPath: false before the file is created, true
        // after.
        assertFalse(info.bookAlreadyExist());
        assertTrue(new File(info.localPath).createNewFile());
        assertTrue(info.bookAlreadyExist());
        // For this bean the id string is the local path.
        assertEquals(info.localPath, info.getIdString());
        info.downLoadTaskTag = new Object();
        // The clone is a different object but shares the task tag reference, so the copy is
        // shallow for that field.
        BookExtraInfoBean clone = info.clone();
        assertNotSame(info, clone);
        assertSame(info.downLoadTaskTag, clone.downLoadTaskTag);
    }

    @Test
    public void logAndMyScriptBodies() throws Exception {
        LogCollection log = new LogCollection();
        log.email = "a@b.c";
        log.firmware = new Firmware();
        // LogCollection with a Firmware attached must survive Java serialization.
        assertEquals("a@b.c", ((LogCollection) copy(log)).email);
        MyScriptActivesBody body = new MyScriptActivesBody().setMac("m").setModel("x").setFingerprint("f").setExtra("e");
        // fastjson writes the keys in alphabetical order here, not in setter order. The expected
        // string depends on that order.
        assertEquals("{\"extra\":\"e\",\"fingerprint\":\"f\",\"mac\":\"m\",\"model\":\"x\"}", JSON.toJSONString(body));
    }

    /**
     * Writes the object to a byte buffer and reads it back as a new object. It throws if any
     * reachable object is not Serializable.
     */
    private static Object copy(Object value) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(value);
        return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    }
}
