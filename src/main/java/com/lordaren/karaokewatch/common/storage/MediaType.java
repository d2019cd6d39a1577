/*
 * Lists the app's storage folders. Each constant names its subfolder through @StoragePath, and
 * StoragePaths registers this enum with StorageManager, which turns a constant into a full path.
 * Each constant carries @ExternalStorage, @TemporaryStorage or neither marker, and the markers are
 * left for StorageManager to interpret.
 */
package com.lordaren.karaokewatch.common.storage;

import quavolix.common.storage.ExternalStorage;
import quavolix.common.storage.StoragePath;
import quavolix.common.storage.TemporaryStorage;

public enum MediaType {
    // 文件路径别用这个文件夹了
    @ExternalStorage
    @StoragePath(value = "medias_slices")
    @Deprecated
    SLICE_DIR,
    @ExternalStorage
    @StoragePath(value = "medias_v4_2")
    @Deprecated
    MEDIA_DIR_V42_OLD,
    /**
     * Has no location marker, unlike the two deprecated external media folders above it.
     */
    @StoragePath(value = "medias_caches")
    MEDIA_DIR_NEW,
    @ExternalStorage
    @StoragePath(value = "oltmp")
    AUDIO_ONLINE_TMP,        // 边听边下歌曲的临时文件夹
    @TemporaryStorage
    @StoragePath(value = ".httpstream_mv")
    HTTP_TMP_STREAM, // 视频流临时存放文件
    @TemporaryStorage
    @StoragePath(value = "record")
    RECORD,      // 录音文件存放目录
    /**
     * Also unmarked, like MEDIA_DIR_NEW, LAN_PIC_UPLOAD, EUP, CITY and LOG.
     */
    @StoragePath(value = "mic_voice")
    MIC_VOICE,

    @ExternalStorage
    @StoragePath(value = "firstPiece")
    FIRST_PIECE,     // 歌文件前半段存放目录
    @ExternalStorage
    @StoragePath(value = "accom")
    ACCOM_SONG,
    @ExternalStorage
    @StoragePath(value = "encrypt")
    ENCRYPT_SONG,
    @ExternalStorage
    @StoragePath(value = "speedtest")
    SPEED_TEST,      // 测试网络测试文件存放目录
    @TemporaryStorage
    @StoragePath(value = "bajinupgrade")
    BAJIN_APK,
    @ExternalStorage
    @StoragePath(value = "cache")
    CACHE_SONG,      // 点播缓存歌文件
    @StoragePath(value = "lanuploadpic")
    LAN_PIC_UPLOAD,
    @StoragePath(value = "eup")
    EUP,

    @ExternalStorage
    @StoragePath(value = "note")
    NOTE,          // 打分音高资源存放目录
    @ExternalStorage
    @StoragePath(value = "roma")
    ROMA,
    @StoragePath(value = "city")
    CITY,          // 城市资源存放目录
    @ExternalStorage
    @StoragePath(value = "lyric")
    LYRIC,         // 歌词文件
    @ExternalStorage
    @StoragePath(value = "qrc")
    LYRIC_NEW,     // qrc歌词文件
    @TemporaryStorage
    @StoragePath(value = "upgrade")
    APK,           // 存放客户端升级的APK
    @StoragePath(value = "log")
    LOG,           // 日志文件目录
    @ExternalStorage
    @StoragePath(value = "song")
    DOWNLOAD_SONG, // 下载歌曲的目录
    @ExternalStorage
    @StoragePath(value = "game")
    DOWNLOAD_GAME, // 下载游戏的目录
}
