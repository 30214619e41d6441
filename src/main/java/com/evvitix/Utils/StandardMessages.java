/*
 * Holds user-facing alert and validation texts as static string fields. Every field is public
 * static and not final, so any code can reassign a message at runtime and every later read sees
 * the new text. The first block covers invalid or out-of-range input, connection failure and exit
 * confirmation. The second block prompts for a field left empty or unselected.
 */
package com.evvitix.Utils;

public class StandardMessages {
    //Alert Messaage
    public static String EXPERIENCE_LIMIT = "Please enter a valid year in the Experience section.";
    public static String REGISTERYEAR_LIMIT = "Please enter a valid year of Registration.";
    /**
     * Short heading-style text; the longer message for the same connection failure is
     * INTERNETERROR below.
     */
    public static String INTERNETERRORHEADING = "Connection Failed";
    public static String ONLYALFABATIC = "Name must contain only alphabets.";
    /**
     * The minimum lengths named in these texts (3 for name and city, 6 for username, and 6 for
     * password further down) exist here only as words, so any check that enforces them has to be
     * kept in step with these numbers.
     */
    public static String FIRSTNAMELENGTH = "Name must be greater than or equal to 3 characters.";
    public static String CITYLENGTH = "City must be greater than or equal to 3 characters.";
    public static String USERNAMELENGTH = "Username must be greater than or equal to 6 characters";
    public static String EMAILVALIDATION = "Please provide a valid e-mail ID.";
    public static String PHONENOLIMIT = "Please enter a valid phone number.";
    public static String INTERNETERROR = "Please Check Your Internet Connection";
    public static String PASSWORDSENT_MSG = "Instructions has been sent to your email id";
    public static String APPEXIT_MSG = "Do you want to exit?";
    public static String FULLNAME_ONLYALFABATIC = "Please do not use special characters in the Full Name field.";
    public static String FULLNAME_SPACE = "Please remove spaces from the Full Name.";
    public static String USERNAMESPACE = "Please remove spaces from the user name.";
    public static String PASSWORD_LENGTH = "Password must have minimum 6 characters";
    /**
     * The range of 10 to 14 digits is stated only in the text; no check lives in this class.
     */
    public static String PHONENO_Valid = "Phone no. between 10 to 14 digits";


    /**
     * From here on the texts prompt for a required field that was left empty or unselected, as
     * opposed to the format and length messages above.
     */
    public static String USERNAME = "Please enter Username";
    public static String EMAIL = "Please enter Email Address";
    public static String NAME = "Please Enter Name";
    public static String PASSWORD = "Please enter password";
    public static String CONFIRMPASSWORD = "Please enter confirm password";
    public static String FULLNAME = "Please enter your Full Name.";
    public static String EMAILLOGIN = "Please enter your email address.";
    public static String OTP = "Please enter OTP Code.";
    public static String INVALID = "Invalid email address or password.";
    public static String USERNAMEANDEMAIL = "Please enter your Username or email id .";
    public static String FIRSTNAME = "Please enter your first name.";
    public static String LASTNAME = "Please enter your last Name.";
    public static String EDUCTION = "Please enter eduction.";
    public static String ABOUTME = "Please enter about you.";
    public static String COMPANY = "Please enter Company Name.";
    public static String AGE = "Please enter age.";
    public static String PHONENO = "Please enter phone no.";
    public static String INVALIDEMAIL = "Please enter valid email address";
    public static String DOB = "Please select DOB.";
    public static String AUDIO = "Please record the audio.";
    public static String Mail_Sub = "Please enter Subject.";
    public static String SenderName = "Please enter Sender name.";
    public static String Mail_Detail = "Please enter Detail.";
    public static String INVALIDOLDPASSWORD = "Please enter correct old password";
    public static String REGISTER_YEAR = "Please enter year of  Registration.";
    public static String INVALIDPASSWORD = "Password and confirm password doesn\u2019t matched ";
    public static String EXPERIENCE = "Please enter year of experience.";
    public static String INVALIDNEWPASSWORD = "New Password and Confirm Password should be same";
    public static String GENDER = "Please select Gender.";
    public static String OLDPASSWORD = "Please enter your old password.";
    public static String COUNTRY = "Please choose your country.";
    public static String DESCRIPTION = "Please enter Discription.";
    public static String ADDRESS = "Please enter address.";
    public static String CITY = "Please enter your City.";
    public static String DESINATION = "Please enter Desination";
    public static String PICTURE_PATH = "Please select Profile Image.";
    public static String TITEL = "Please enter Titel.";
    public static String REGISTER_NO = "Please enter your Medical Practice Registration Number.";
    /**
     * Generic notice text, not tied to any one field.
     */
    public static String under_development = "This module is under development";
    public static String SEARCH = "Please enter aearch type .";
    public static String SEARCHDRVALUE = "Please enter some values.";
    public static String PROFILEPIC = "Please Upload the Profile Picture";


    public static String USERID = "Please choose an userid.";


}
