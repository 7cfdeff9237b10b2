/*
 * Carries one book record in a single flat object: catalog membership, reading progress,
 * publication details, a list of comments, and the same success and error fields a reply carries.
 * It implements Serializable, and so does its nested comment type, so an instance together with
 * its comments can go through Java serialization. A comment type without Serializable would make
 * that fail at runtime with NotSerializableException. Getters return stored values unchanged and
 * setters overwrite them.
 */
package com.talvolor.unibooks.model;

import java.io.Serializable;
import java.util.List;

/**
 *  describe：我的书——书信息
 */
public class MyBookInfo implements Serializable {

    /**
     * BookId : daf836e0708780d9d3298f05ae2b0cf0
     * BookCatalogId : 454b7ebef836862901f81a035b23aa3c
     * BookCatalogName : 心理问题
     * ReadHits : 10
     * StarRate : 9
     * ReadPages : 20
     * AfterReadProcessMode : 12
     * Status : 1
     * ReadStatus : 2
     * BuyYear : 2015
     * Title : 情绪与疾病
     * SubTitle : 从内到外，心身健康富饶之道
     * IconUrl : http://img.ak.client.baidu.com/thumbnail/114x114/v2/book%2F802f166a0a1b5865%2Fff822efea..jpg
     * Author : 亚历山大
     * Summary : 处世哲学是为打破破坏人际关系并且阻碍个人前进的种种精神枷锁，每个人都自觉或不自觉地运用一些处世哲学去指导自己进行的的。 本书作者为了证明，处世哲学不仅是一种单纯的为人处世的理论，打破传统理论研究中将成功的定义为守财奴心理和繁荣社会中的经济伙伴，生意联系的层面的原则。亚历山大教会你把金钱看作成功的标志，使你的人生宝藏更加富饶。
     * Publisher : 中国国际广播出版社
     * PublishDate : 2012-5-1
     * PublishPlace : 北京
     * Pages : 512
     * Isbn10Code : 711387545X
     * Keyword : 哲学,修身养性
     * Edition : 版次:3
     * Language : zh-CN
     * CommentCount : 5
     * Price : 38.53
     * CheckinTime : 2016-06-22 15:03:29
     * Comments : [{"CommentId":"ebff11cf91e0208bd9ef9fc5fa17b1f1","BookId":"daf836e0708780d9d3298f05ae2b0cf0","Content":"hahah","IsPrivate":false,"Star":4,"Status":1}]
     * Success : true
     * ErrorMessage : null
     * ErrorNumber : 0
     */


    /**
     书中涉及到的阅读顺序标记号
     */
    private int ReadOrderNo;

    /**
     * MemberId and Translator are not in the sample above, so they stay null unless a reply or a
     * caller provides them.
     */
    private String MemberId;
    private String BookId;
    private String BookCatalogId;
    private String BookCatalogName;
    /**
     * A plain counter, 10 in the sample; nothing in this class increments it.
     */
    private int ReadHits;
    /**
     * A double, although the sample gives the whole number 9, so fractional ratings also fit.
     */
    private double StarRate;
    /**
     * ReadPages and Pages are independent ints, and nothing here keeps ReadPages at or below Pages
     * (the sample has 20 and 512).
     */
    private int ReadPages;
    /**
     * AfterReadProcessMode, Status and ReadStatus are integer codes that this class gives no
     * meaning; the sample values pass through unchanged.
     */
    private int AfterReadProcessMode;
    private int Status;
    private int ReadStatus;
    /**
     * A plain int year that reads as zero when it was never set.
     */
    private int BuyYear;
    private String Title;
    private String SubTitle;
    private String IconUrl;
    private String Author;
    private String Summary;
    private String Publisher;
    /**
     * Unparsed text. The sample here writes month and day without padding, so string comparison
     * does not order dates.
     */
    private String PublishDate;
    private String PublishPlace;
    private int Pages;
    /**
     * Text, because an ISBN-10 can end in the check character X, as the sample value does.
     */
    private String Isbn10Code;
    private String Keyword;
    /**
     * Free text that carries a label prefix in the sample, so it cannot be parsed directly as a
     * number.
     */
    private String Edition;
    private String Language;
    /**
     * Its own field, not the size of Comments: the sample reports 5 while listing one comment, so
     * the two can differ.
     */
    private int CommentCount;
    /**
     * A binary double, so decimal prices such as 38.53 are approximations and need rounding for
     * display.
     */
    private double Price;
    private String CheckinTime;
    /**
     * The reply status fields sit on the book object itself, so a reply with Success false still
     * yields a MyBookInfo, whose book fields are null or zero wherever the reply omitted them.
     */
    private boolean Success;
    private String ErrorMessage;
    private int ErrorNumber;
    /**
     * Stored and returned by reference, and null when the reply has no Comments key.
     */
    private List<CommentsBean> Comments;
    private String Translator;

    public int getReadOrderNo() {
        return ReadOrderNo;
    }

    public void setReadOrderNo(int readOrderNo) {
        ReadOrderNo = readOrderNo;
    }

    public String getTranslator() {
        return Translator;
    }

    public void setTranslator(String translator) {
        Translator = translator;
    }

    public String getBookId() {
        return BookId;
    }

    public void setBookId(String bookId) {
        BookId = bookId;
    }

    public String getBookCatalogId() {
        return BookCatalogId;
    }

    public void setBookCatalogId(String bookCatalogId) {
        BookCatalogId = bookCatalogId;
    }

    public String getBookCatalogName() {
        return BookCatalogName;
    }

    public void setBookCatalogName(String bookCatalogName) {
        BookCatalogName = bookCatalogName;
    }

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String memberId) {
        MemberId = memberId;
    }

    public int getReadHits() {
        return ReadHits;
    }

    public void setReadHits(int readHits) {
        ReadHits = readHits;
    }

    public double getStarRate() {
        return StarRate;
    }

    public void setStarRate(double starRate) {
        StarRate = starRate;
    }

    public int getReadPages() {
        return ReadPages;
    }

    public void setReadPages(int readPages) {
        ReadPages = readPages;
    }

    public int getAfterReadProcessMode() {
        return AfterReadProcessMode;
    }

    public void setAfterReadProcessMode(int afterReadProcessMode) {
        AfterReadProcessMode = afterReadProcessMode;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getReadStatus() {
        return ReadStatus;
    }

    public void setReadStatus(int readStatus) {
        ReadStatus = readStatus;
    }

    public int getBuyYear() {
        return BuyYear;
    }

    public void setBuyYear(int buyYear) {
        BuyYear = buyYear;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getSubTitle() {
        return SubTitle;
    }

    public void setSubTitle(String subTitle) {
        SubTitle = subTitle;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public void setIconUrl(String iconUrl) {
        IconUrl = iconUrl;
    }

    public String getAuthor() {
        return Author;
    }

    public void setAuthor(String author) {
        Author = author;
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    public String getPublisher() {
        return Publisher;
    }

    public void setPublisher(String publisher) {
        Publisher = publisher;
    }

    public String getPublishDate() {
        return PublishDate;
    }

    public void setPublishDate(String publishDate) {
        PublishDate = publishDate;
    }

    public String getPublishPlace() {
        return PublishPlace;
    }

    public void setPublishPlace(String publishPlace) {
        PublishPlace = publishPlace;
    }

    public int getPages() {
        return Pages;
    }

    public void setPages(int pages) {
        Pages = pages;
    }

    public String getIsbn10Code() {
        return Isbn10Code;
    }

    public void setIsbn10Code(String isbn10Code) {
        Isbn10Code = isbn10Code;
    }

    public String getKeyword() {
        return Keyword;
    }

    public void setKeyword(String keyword) {
        Keyword = keyword;
    }

    public String getEdition() {
        return Edition;
    }

    public void setEdition(String edition) {
        Edition = edition;
    }

    public String getLanguage() {
        return Language;
    }

    public void setLanguage(String language) {
        Language = language;
    }

    public int getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(int commentCount) {
        CommentCount = commentCount;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public String getCheckinTime() {
        return CheckinTime;
    }

    public void setCheckinTime(String checkinTime) {
        CheckinTime = checkinTime;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean success) {
        Success = success;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public int getErrorNumber() {
        return ErrorNumber;
    }

    public void setErrorNumber(int errorNumber) {
        ErrorNumber = errorNumber;
    }

    public List<CommentsBean> getComments() {
        return Comments;
    }

    public void setComments(List<CommentsBean> comments) {
        Comments = comments;
    }

    /**
     * Serializable so that an enclosing MyBookInfo holding a comment list can itself be
     * serialized. It also has MemberId and UnionId, which the sample omits and which stay null
     * unless given.
     */
    public static class CommentsBean implements Serializable {
        /**
         * CommentId : ebff11cf91e0208bd9ef9fc5fa17b1f1
         * BookId : daf836e0708780d9d3298f05ae2b0cf0
         * Content : hahah
         * IsPrivate : false
         * Star : 4
         * Status : 1
         */

        private String CommentId;
        private String MemberId;
        private String BookId;
        private String Content;
        /**
         * A boolean whose name starts with Is, so its accessors come out as isIsPrivate and
         * setIsPrivate. Tools that derive property names from accessors therefore see a property
         * called isPrivate here.
         */
        private boolean IsPrivate;
        private String UnionId;
        /**
         * An int rating, 4 in the sample, unlike the double StarRate on the book.
         */
        private int Star;
        private int Status;

        public String getCommentId() {
            return CommentId;
        }

        public void setCommentId(String commentId) {
            CommentId = commentId;
        }

        public String getMemberId() {
            return MemberId;
        }

        public void setMemberId(String memberId) {
            MemberId = memberId;
        }

        public String getBookId() {
            return BookId;
        }

        public void setBookId(String bookId) {
            BookId = bookId;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String content) {
            Content = content;
        }

        public boolean isIsPrivate() {
            return IsPrivate;
        }

        public void setIsPrivate(boolean IsPrivate) {
            this.IsPrivate = IsPrivate;
        }

        public String getUnionId() {
            return UnionId;
        }

        public void setUnionId(String unionId) {
            UnionId = unionId;
        }

        public int getStar() {
            return Star;
        }

        public void setStar(int star) {
            Star = star;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int status) {
            Status = status;
        }
    }
}
