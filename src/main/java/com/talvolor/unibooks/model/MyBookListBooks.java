/*
 * Holds a reply listing catalogs with their books, and adds local selection state for editing:
 * each catalog has enabled and delete flags and each book a checked flag, and none of these appear
 * in the sample reply. Reply data lands in the Catalogs list, and callers can then toggle the
 * flags per catalog and per book while the reply fields stay as received. Nothing here ties the
 * flags together, so checking a book changes neither its catalog's flags nor BookCount.
 */
package com.talvolor.unibooks.model;

import java.util.List;

public class MyBookListBooks {

    /**
     * Success : true
     * ErrorMessage : null
     * ErrorNumber : 0
     * Catalogs : [{"BookCount":1,"BookCatalogId":"454b7ebef836862901f81a035b23aa3c","Name":"心理问题","Books":[{"BookId":"daf836e0708780d9d3298f05ae2b0cf0","Title":"情绪与疾病","SubTitle":"从内到外，心身健康富饶之道","IconUrl":"http://img.ak.client.baidu.com/thumbnail/114x114/v2/book%2F802f166a0a1b5865%2Fff822efea..jpg","Author":"[美] 亚历山大 ","Summary":"处世哲学是为打破破坏人际关系并且阻碍个人前进的种种精神枷锁，每个人都自觉或不自觉地运用一些处世哲学去指导自己进行的的。 本书作者为了证明，处世哲学不仅是一种单纯的为人处世的理论，打破传统理论研究中将成功的定义为守财奴心理和繁荣社会中的经济伙伴，生意联系的层面的原则。亚历山大教会你把金钱看作成功的标志，使你的人生宝藏更加富饶。","Publisher":"中国国际广播出版社","PublishDate":"2012-05-01","PublishPlace":"北京","Pages":512,"Isbn10Code":"711387545X","Keyword":"哲学,修身养性","Edition":"版次:3","Language":"zh-CN","StarRate":0,"CommentCount":0,"Price":38.53,"CheckinTime":"2016-06-22 15:03:29","Status":1,"ReadStatus":2,"ReadPages":0}]}]
     */

    private boolean Success;
    private String ErrorMessage;
    private int ErrorNumber;
    /**
     * Null until set, and shared by reference with every caller of getCatalogs.
     */
    private List<CatalogsBean> Catalogs;

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }

    public int getErrorNumber() {
        return ErrorNumber;
    }

    public void setErrorNumber(int ErrorNumber) {
        this.ErrorNumber = ErrorNumber;
    }

    public List<CatalogsBean> getCatalogs() {
        return Catalogs;
    }

    public void setCatalogs(List<CatalogsBean> Catalogs) {
        this.Catalogs = Catalogs;
    }

    /**
     * Differs from the similarly shaped catalog type in the catalog-change result by its two
     * editing flags, so the two types are not interchangeable.
     */
    public static class CatalogsBean {
        /**
         * BookCount : 1
         * BookCatalogId : 454b7ebef836862901f81a035b23aa3c
         * Name : 心理问题
         * Books : [{"BookId":"daf836e0708780d9d3298f05ae2b0cf0","Title":"情绪与疾病","SubTitle":"从内到外，心身健康富饶之道","IconUrl":"http://img.ak.client.baidu.com/thumbnail/114x114/v2/book%2F802f166a0a1b5865%2Fff822efea..jpg","Author":"[美] 亚历山大 ","Summary":"处世哲学是为打破破坏人际关系并且阻碍个人前进的种种精神枷锁，每个人都自觉或不自觉地运用一些处世哲学去指导自己进行的的。 本书作者为了证明，处世哲学不仅是一种单纯的为人处世的理论，打破传统理论研究中将成功的定义为守财奴心理和繁荣社会中的经济伙伴，生意联系的层面的原则。亚历山大教会你把金钱看作成功的标志，使你的人生宝藏更加富饶。","Publisher":"中国国际广播出版社","PublishDate":"2012-05-01","PublishPlace":"北京","Pages":512,"Isbn10Code":"711387545X","Keyword":"哲学,修身养性","Edition":"版次:3","Language":"zh-CN","StarRate":0,"CommentCount":0,"Price":38.53,"CheckinTime":"2016-06-22 15:03:29","Status":1,"ReadStatus":2,"ReadPages":0}]
         */

        private int BookCount;
        private String BookCatalogId;
        private String Name;
        /**
         * BookCount is a separate number from Books, and setBooks leaves it alone, so after books
         * are removed from the list it goes stale unless setBookCount is also called.
         */
        private List<BooksBean> Books;
        //删除和编辑书时候使用的变量
        private boolean enabled=true;
        /**
         * Both editing flags take their initializers, enabled true and delete false, when an
         * instance is made through its constructor. The sample reply has no keys for them.
         */
        private boolean isDelete=false;

        public boolean isEnabled() {
            return enabled;
        }

        /**
         * Only stores the value; nothing in this class reads enabled or delete, so their effect
         * rests entirely on callers.
         */
        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        /**
         * The field and getter are both named isDelete, so bean-style tools see the property as
         * delete, matching setDelete.
         */
        public boolean isDelete() {
            return isDelete;
        }

        public void setDelete(boolean delete) {
            isDelete = delete;
        }

        public int getBookCount() {
            return BookCount;
        }

        public void setBookCount(int BookCount) {
            this.BookCount = BookCount;
        }

        public String getBookCatalogId() {
            return BookCatalogId;
        }

        public void setBookCatalogId(String BookCatalogId) {
            this.BookCatalogId = BookCatalogId;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public List<BooksBean> getBooks() {
            return Books;
        }

        /**
         * Replaces only the list reference; BookCount and each book's checked flag stay as they
         * were.
         */
        public void setBooks(List<BooksBean> Books) {
            this.Books = Books;
        }

        /**
         * The same book fields as the catalog-change result's book type, plus a checked flag for
         * selection.
         */
        public static class BooksBean {
            /**
             * BookId : daf836e0708780d9d3298f05ae2b0cf0
             * Title : 情绪与疾病
             * SubTitle : 从内到外，心身健康富饶之道
             * IconUrl : http://img.ak.client.baidu.com/thumbnail/114x114/v2/book%2F802f166a0a1b5865%2Fff822efea..jpg
             * Author : [美] 亚历山大
             * Summary : 处世哲学是为打破破坏人际关系并且阻碍个人前进的种种精神枷锁，每个人都自觉或不自觉地运用一些处世哲学去指导自己进行的的。 本书作者为了证明，处世哲学不仅是一种单纯的为人处世的理论，打破传统理论研究中将成功的定义为守财奴心理和繁荣社会中的经济伙伴，生意联系的层面的原则。亚历山大教会你把金钱看作成功的标志，使你的人生宝藏更加富饶。
             * Publisher : 中国国际广播出版社
             * PublishDate : 2012-05-01
             * PublishPlace : 北京
             * Pages : 512
             * Isbn10Code : 711387545X
             * Keyword : 哲学,修身养性
             * Edition : 版次:3
             * Language : zh-CN
             * StarRate : 0
             * CommentCount : 0
             * Price : 38.53
             * CheckinTime : 2016-06-22 15:03:29
             * Status : 1
             * ReadStatus : 2
             * ReadPages : 0
             */

            private String BookId;
            private String Title;
            private String SubTitle;
            private String IconUrl;
            /**
             * The sample value has a bracketed prefix and a trailing space, and this holder keeps
             * it as received, so trim before comparing or displaying.
             */
            private String Author;
            private String Summary;
            private String Publisher;
            /**
             * Unparsed text. This sample zero-pads month and day while another sample in the
             * package does not, so code that compares or parses these dates must accept both
             * forms.
             */
            private String PublishDate;
            private String PublishPlace;
            private int Pages;
            /**
             * Text, because ISBN-10 values may end in X, as the sample does.
             */
            private String Isbn10Code;
            /**
             * Comma-separated terms in one string, two in the sample.
             */
            private String Keyword;
            /**
             * Free text with a label prefix in the sample, not a number.
             */
            private String Edition;
            private String Language;
            /**
             * A double, though the sample sends 0, so fractional ratings fit.
             */
            private double StarRate;
            private int CommentCount;
            /**
             * A binary double, so 38.53 is held as an approximation and needs rounding for
             * display.
             */
            private double Price;
            /**
             * A date and time kept as raw text and never parsed here.
             */
            private String CheckinTime;
            /**
             * Status and ReadStatus are integer codes (1 and 2 in the sample) that this class
             * stores without interpreting.
             */
            private int Status;
            private int ReadStatus;
            private int ReadPages;
            /**
             * Defaults to false and is absent from the reply sample, so every newly constructed
             * book starts unchecked; within this class only setChecked changes it.
             */
            private boolean isChecked;

            /**
             * The bean-style accessors isChecked and setChecked expose this as a property named
             * checked.
             */
            public boolean isChecked() {
                return isChecked;
            }

            public void setChecked(boolean checked) {
                isChecked = checked;
            }

            public String getBookId() {
                return BookId;
            }

            public void setBookId(String BookId) {
                this.BookId = BookId;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public String getSubTitle() {
                return SubTitle;
            }

            public void setSubTitle(String SubTitle) {
                this.SubTitle = SubTitle;
            }

            public String getIconUrl() {
                return IconUrl;
            }

            public void setIconUrl(String IconUrl) {
                this.IconUrl = IconUrl;
            }

            public String getAuthor() {
                return Author;
            }

            public void setAuthor(String Author) {
                this.Author = Author;
            }

            public String getSummary() {
                return Summary;
            }

            public void setSummary(String Summary) {
                this.Summary = Summary;
            }

            public String getPublisher() {
                return Publisher;
            }

            public void setPublisher(String Publisher) {
                this.Publisher = Publisher;
            }

            public String getPublishDate() {
                return PublishDate;
            }

            public void setPublishDate(String PublishDate) {
                this.PublishDate = PublishDate;
            }

            public String getPublishPlace() {
                return PublishPlace;
            }

            public void setPublishPlace(String PublishPlace) {
                this.PublishPlace = PublishPlace;
            }

            public int getPages() {
                return Pages;
            }

            public void setPages(int Pages) {
                this.Pages = Pages;
            }

            public String getIsbn10Code() {
                return Isbn10Code;
            }

            public void setIsbn10Code(String Isbn10Code) {
                this.Isbn10Code = Isbn10Code;
            }

            public String getKeyword() {
                return Keyword;
            }

            public void setKeyword(String Keyword) {
                this.Keyword = Keyword;
            }

            public String getEdition() {
                return Edition;
            }

            public void setEdition(String Edition) {
                this.Edition = Edition;
            }

            public String getLanguage() {
                return Language;
            }

            public void setLanguage(String Language) {
                this.Language = Language;
            }

            public double getStarRate() {
                return StarRate;
            }

            public void setStarRate(double StarRate) {
                this.StarRate = StarRate;
            }

            public int getCommentCount() {
                return CommentCount;
            }

            public void setCommentCount(int CommentCount) {
                this.CommentCount = CommentCount;
            }

            public double getPrice() {
                return Price;
            }

            public void setPrice(double Price) {
                this.Price = Price;
            }

            public String getCheckinTime() {
                return CheckinTime;
            }

            public void setCheckinTime(String CheckinTime) {
                this.CheckinTime = CheckinTime;
            }

            public int getStatus() {
                return Status;
            }

            public void setStatus(int Status) {
                this.Status = Status;
            }

            public int getReadStatus() {
                return ReadStatus;
            }

            public void setReadStatus(int ReadStatus) {
                this.ReadStatus = ReadStatus;
            }

            public int getReadPages() {
                return ReadPages;
            }

            public void setReadPages(int ReadPages) {
                this.ReadPages = ReadPages;
            }
        }
    }
}
