/*
 * Plain data holder for a bookshelf summary: four int counters, a success flag with error details,
 * and a list of per-year groups, each with its own count, total price and list of books. The
 * levels nest as MyBookTotalBook, then TotalBooksBean, then BooksBean, and the class shares its
 * name with the MyBookTotalBook path in UrlConstantUtil. Nothing here computes or checks a value,
 * so every figure is whatever a caller last set.
 */
package com.talvolor.unibooks.model;

import java.util.List;

public class MyBookTotalBook {

    /**
     * Counters default to 0 when never set, so 0 can mean either an empty count or a value that
     * was never filled in; no setter checks that Read, BeRead and UnRead add up to TotalBook.
     */
    private int TotalBook;
    private int Read;
    private int BeRead;
    private int UnRead;

    /**
     * On a fresh object Success is false and ErrorMessage is null; the three status fields are
     * independent, so nothing forces an ErrorMessage when Success is false.
     */
    private boolean Success;
    private String ErrorMessage;
    private int ErrorNumber;

    /**
     * Stays null until setTotalBooks is called, so code that iterates it must check for null
     * first.
     */
    private List<TotalBooksBean> TotalBooks;

    public int getTotalBook() {
        return TotalBook;
    }

    public void setTotalBook(int TotalBook) {
        this.TotalBook = TotalBook;
    }

    public int getRead() {
        return Read;
    }

    public void setRead(int Read) {
        this.Read = Read;
    }

    public int getBeRead() {
        return BeRead;
    }

    public void setBeRead(int BeRead) {
        this.BeRead = BeRead;
    }

    public int getUnRead() {
        return UnRead;
    }

    public void setUnRead(int UnRead) {
        this.UnRead = UnRead;
    }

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

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned list alter
     * this object.
     */
    public List<TotalBooksBean> getTotalBooks() {
        return TotalBooks;
    }

    /**
     * Keeps a reference to the caller's list, so later edits to that list show up here; null is
     * accepted and not checked.
     */
    public void setTotalBooks(List<TotalBooksBean> TotalBooks) {
        this.TotalBooks = TotalBooks;
    }

    /**
     * Declared static, so an instance needs no enclosing MyBookTotalBook and can be created on its
     * own.
     */
    public static class TotalBooksBean {

        private int Year;
        /**
         * BookCount and TotalPrice are stored as given and are not derived from Books, so they can
         * disagree with the list's size or with the sum of its prices.
         */
        private int BookCount;
        /**
         * Held as a double, so summed money amounts can carry binary rounding error; for example
         * 0.1 plus 0.2 gives 0.30000000000000004.
         */
        private double TotalPrice;

        /**
         * Null until setBooks is called; like the outer list it is stored and returned by
         * reference.
         */
        private List<BooksBean> Books;

        public int getYear() {
            return Year;
        }

        public void setYear(int Year) {
            this.Year = Year;
        }

        public int getBookCount() {
            return BookCount;
        }

        public void setBookCount(int BookCount) {
            this.BookCount = BookCount;
        }

        public double getTotalPrice() {
            return TotalPrice;
        }

        public void setTotalPrice(double TotalPrice) {
            this.TotalPrice = TotalPrice;
        }

        public List<BooksBean> getBooks() {
            return Books;
        }

        public void setBooks(List<BooksBean> Books) {
            this.Books = Books;
        }

        /**
         * Static nested type for one book entry; its fields are independent, unchecked and only
         * stored and returned.
         */
        public static class BooksBean {
            private String BookId;
            private String Title;
            private String SubTitle;
            private String IconUrl;
            private String Author;
            private String Summary;
            private String Publisher;
            /**
             * Dates and times such as PublishDate and CheckinTime are plain strings; no parsing or
             * format check happens in this class.
             */
            private String PublishDate;
            private String PublishPlace;
            /**
             * Pages and ReadPages are separate ints with no rule tying them, so ReadPages can
             * exceed Pages or be negative if set that way.
             */
            private int Pages;
            /**
             * Kept as text, which preserves leading zeros and a trailing X check character of an
             * ISBN-10 that a numeric type could not hold.
             */
            private String Isbn10Code;
            private String Keyword;
            private String Edition;
            private String Language;
            /**
             * No range is enforced on StarRate; any double, including a negative one, is stored.
             */
            private double StarRate;
            private int CommentCount;
            private double Price;
            private String CheckinTime;
            /**
             * Status and ReadStatus are raw int codes; this class gives no meaning to their values
             * and both default to 0.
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
