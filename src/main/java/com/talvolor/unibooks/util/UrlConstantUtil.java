/*
 * Server base addresses and relative endpoint paths as String constants. Each path has no leading
 * slash and the api bases end with one, so plain concatenation, for example HttpUrl + LoadInfo,
 * puts exactly one slash between them. Go by the path value rather than the constant name:
 * MyBookUpdateCatalog, for instance, holds the MyBook/SortCatalogs path.
 */
package com.talvolor.unibooks.util;

/**
 * Nothing is instantiated or computed here; every member is a compile-time String constant.
 */
public class UrlConstantUtil {

    /**
     * 正式域名
     */
    public static final String HttpUrl = "https://www.booksite.example/SpongeReadApi/api/";
    /**
     * 分享域名
     */
    public static final String ShareUrl = "http://www.booksite.example/SpongeReadm/AppShare/Book/";
    /**
     * 图片域名
     */
    public static final String ImageUrl = "https://www.booksite.example/SpongeReadApi/";
    /**
     * Holds the same value as HttpUrl, so either base produces identical request addresses.
     */
    public static final String HttpsUrl = "https://www.booksite.example/SpongeReadApi/api/";

    /**
     * 获取验证码
     */
    public static final String SendSmsCode = "Member/SendSmsCode";
    /**
     * 检查验证码
     */
    public static final String VerifySms = "Member/VerifySms";
    /**
     * 获取用户信息
     */
    public static final String LoadInfo = "Member/LoadInfo";
    /**
     * 更新用户信息
     */
    public static final String UpdateProfile = "Member/UpdateProfile";


    /**
     * 更新设备信息和Token
     */
    public static final String UpdateDeviceToken = "Device/UpdateDeviceToken";

    /**
     * 检查Token
     */
    public static final String VerifyToken = "Device/VerifyToken";

    /**
     * 获取杯子总数
     */
    public static final String MyBookTotalBook = "MyBook/TotalBook";

    /**
     * 获取杯子书籍筛选项
     */
    public static final String MyBookListCatalogs = "MyBook/ListCatalogs";

    /**
     * 更新书籍筛选项
     */
    public static final String MyBookUpdateCatalog = "MyBook/SortCatalogs";


    /**
     * 删除书籍筛选项
     */
    public static final String MyBookRemoveCatalog = "MyBook/RemoveCatalog";

    /**
     * 筛选书籍
     */
    public static final String MyBookListBooks = "MyBook/ListBooks";

    /**
     * These four MyBook paths, through MyBookChangeReadProgress, have the same relative form and
     * are appended to an api base like the rest.
     */
    public static final String MyBookAddBook = "MyBook/AddBook";

    public static final String MyBookModifyBook = "MyBook/ModifyBook";

    public static final String MyBookChangeBooksCatalog = "MyBook/ChangeBooksCatalog";

    public static final String MyBookChangeReadProgress = "MyBook/ChangeReadProgress";

    /**
     * 删除Books
     */
    public static final String MyBookRemoveBooks = "MyBook/RemoveBooks";

    /**
     * 添加筛选项
     */
    public static final String MyBookAddCatalogs = "MyBook/AddCatalogs";

    /**
     * 初始化筛选项
     */
    public static final String MyBookInitCatalog = "MyBook/InitCatalog";

    /**
     * 获取ISBN详细
     */
    public static final String MyBookInfo = "MyBook/MyBookInfo";

    /**
     * 上报状态信息
     */
    public static final String DeviceReport = "Device/Report";

    /**
     * 获得分类信息
     */
    public static final String BookListCatalogs = "Book/ListCatalogs";
    /**
     * 开始阅读
     */
    public static final String MyBookBeginRead = "MyBook/BeginRead";
    /**
     * 写点评
     */
    public static final String MyBookWriteComment = "MyBook/WriteComment";
}
