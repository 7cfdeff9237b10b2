/*
 * Models the reply to a catalog change in three nested levels. The outer object holds the success
 * flag and error fields and a list of catalogs, and each catalog holds a count, an id, a name and
 * a list of books with publication and reading data. Nothing is computed here: every getter
 * returns the stored field and every setter replaces it. Keys missing from a reply leave object
 * fields null and numeric fields zero, and an absent Success reads as false.
 */
package com.talvolor.unibooks.model;

import java.util.List;

/**
 *  describe：修改目录后返回的书籍详细信息
 */
public class ChangeBooksCatalogResult {
    /**
     * Success : true
     * ErrorMessage : null
     * ErrorNumber : 0
     * Catalogs : [{"BookCount":1,"BookCatalogId":"454b7ebef836862901f81a035b23aa3c","Name":"修改后的名称","Books":[{"BookId":"fe41f1739021b88eef88eb4f98c7afdd","Title":"爱恨有心 飞鸟无痕的禅意","IconUrl":"https://img3.doubanio.com/lpic/s29665227.jpg","Publisher":"藏文化出版社","PublishDate":"2013-8-1","PublishPlace":"西藏","Pages":176,"Isbn10Code":"7536038608","Keyword":"宗教,心理学,灵修,修行,反思,认知","Edition":"1","Language":"zh-CN","StarRate":0,"CommentCount":0,"Price":30.1,"CheckinTime":"2015-09-06 09:50:56","Status":0,"ReadStatus":0,"ReadPages":0}]}]
     */

    private boolean Success;
    private String ErrorMessage;
    /**
     * The sample success reply has zero here, and an int that is never set also reads as zero, so
     * this value alone does not tell success from an absent field.
     */
    private int ErrorNumber;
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
     * A separate type from the other CatalogsBean classes in this package even where the fields
     * match, so an instance cannot be passed to code expecting one of those without copying.
     */
    public static class CatalogsBean {
        /**
         * BookCount : 1
         * BookCatalogId : 454b7ebef836862901f81a035b23aa3c
         * Name : 修改后的名称
         * Books : [{"BookId":"fe41f1739021b88eef88eb4f98c7afdd","Title":"爱恨有心 飞鸟无痕的禅意","IconUrl":"https://img3.doubanio.com/lpic/s29665227.jpg","Publisher":"藏文化出版社","PublishDate":"2013-8-1","PublishPlace":"西藏","Pages":176,"Isbn10Code":"7536038608","Keyword":"宗教,心理学,灵修,修行,反思,认知","Edition":"1","Language":"zh-CN","StarRate":0,"CommentCount":0,"Price":30.1,"CheckinTime":"2015-09-06 09:50:56","Status":0,"ReadStatus":0,"ReadPages":0}]
         */

        private int BookCount;
        private String BookCatalogId;
        private String Name;
        /**
         * Returned and stored by reference with no copy, and null when the reply has no Books key.
         */
        private List<BooksBean> Books;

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

        public void setBooks(List<BooksBean> Books) {
            this.Books = Books;
        }

        /**
         * Carries more fields than the sample shows: SubTitle, Author and Summary are absent there
         * and stay null unless a reply supplies them.
         */
        public static class BooksBean {
            /**
             * BookId : fe41f1739021b88eef88eb4f98c7afdd
             * Title : 爱恨有心 飞鸟无痕的禅意
             * IconUrl : https://img3.doubanio.com/lpic/s29665227.jpg
             * Publisher : 藏文化出版社
             * PublishDate : 2013-8-1
             * PublishPlace : 西藏
             * Pages : 176
             * Isbn10Code : 7536038608
             * Keyword : 宗教,心理学,灵修,修行,反思,认知
             * Edition : 1
             * Language : zh-CN
             * StarRate : 0
             * CommentCount : 0
             * Price : 30.1
             * CheckinTime : 2015-09-06 09:50:56
             * Status : 0
             * ReadStatus : 0
             * ReadPages : 0
             */

            private String BookId;
            private String Title;
            private String SubTitle;
            private String IconUrl;
            private String Author;
            private String Summary;
            private String Publisher;
            /**
             * Kept as the raw text from the reply. Samples in this package write month and day
             * both padded and unpadded, so comparing these strings as text does not give date
             * order.
             */
            private String PublishDate;
            private String PublishPlace;
            /**
             * Primitive, so a missing value reads as 0 rather than null.
             */
            private int Pages;
            /**
             * A string rather than a number because an ISBN-10 may end in the check character X,
             * as 711387545X elsewhere in this package does.
             */
            private String Isbn10Code;
            /**
             * One string holding several comma-separated terms, six in the sample, and splitting
             * them is left to the caller.
             */
            private String Keyword;
            /**
             * Free text, not a number: this sample holds a bare digit, while other samples in this
             * package put a label before the digit.
             */
            private String Edition;
            private String Language;
            /**
             * A double even though the sample sends an integer 0, so fractional ratings also fit.
             */
            private double StarRate;
            private int CommentCount;
            /**
             * Held as a binary double, so a value such as 30.1 is only an approximation and needs
             * rounding when shown as a price.
             */
            private double Price;
            /**
             * A combined date and time kept as unparsed text.
             */
            private String CheckinTime;
            /**
             * Status, ReadStatus and ReadPages arrive as plain integers whose codes this class
             * stores without interpreting.
             */
            private int Status;
            private int ReadStatus;
            private int ReadPages;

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
