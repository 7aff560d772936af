/*
 * Holds values shared between screens of the app in static fields, so every caller in the process
 * reads and writes one copy with no instance needed. The string and flag fields are plain get/set
 * pairs that overwrite the stored value. The list fields can be added to, have one entry removed
 * by value, be handed out as the live list, or be cleared in place. No method checks its argument,
 * and the class has no method that resets the scalars as a group, so a value stays until its
 * setter replaces it.
 */
package com.pellerix.jobships;

import java.util.ArrayList;

public class Session_Data {
	
	/**
	 * Every string here starts as the empty string except candi_search_res and candi_resume_email,
	 * which have no initializer and so read as null until their setters run. A caller that calls a
	 * method on the value one of these two getters returns must allow for that null.
	 */
	private static String auth="",regEmail="",rank="",ship="",country="",post="",cLetter="",newsUrl="",blogUrl="",whoseLogin="",sessionId="",brif_adId="",refId="",canId="",respId="",division="",valid="",cert_type="",cert_id="",vslExp="",noti="",notiDate="",prevPage="",coc_cert_id="",jobpost_Id="",jp_dtls_Id="",visId="", courseId="",seamBookId="",seaExpId="",canRegEmlVrfOtp="",canRegMobVrfOtp="",candi_search_res,can_msgId="",ResumeActSec="",ResumeActR1="",viewResume="",oth="",candi_resume_email,compNationaity="",candiSearchShip="",candi_down_delCount="";
	/**
	 * The flags are boxed Boolean and start false. A setter passed null stores null, and that
	 * getter's result, used in an if or with !, is then unboxed and throws NullPointerException.
	 */
	private static Boolean jdFlag=false,loginFlag=false,tab1Flag=false,tab2Flag=false,tab3Flag=false,emlOTPFlag=false,mobOTPFlag=false;
	/**
	 * Each list is created once at class load. Apart from checkedRanks and checkedShipTyp, which
	 * their setters can replace, each is only added to, removed from or cleared. The lists are
	 * independent: adding to or removing from one never touches another, so a position-by-position
	 * pairing between them holds only if callers add and remove in step.
	 */
	private static ArrayList<String> adId=new ArrayList<String>(),compName=new ArrayList<String>(),compEmail=new ArrayList<String>(),postText=new ArrayList<String>(),adText=new ArrayList<String>(),dop=new ArrayList<String>(),logo=new ArrayList<String>(),checkedRanks=new ArrayList<String>(),checkedShipTyp=new ArrayList<String>(),can_name=new ArrayList<String>(),post_applied=new ArrayList<String>(),date_applied=new ArrayList<String>();
	
	public static void setEmlOTPFlag(Boolean emlOTPFlags) {
		emlOTPFlag = emlOTPFlags;
	}
	
	public static Boolean getEmlOTPFlag()
	{
		return emlOTPFlag;
	}
	
	public static void setMobOTPFlag(Boolean mobOTPFlags) {
		mobOTPFlag = mobOTPFlags;
	}
	
	public static Boolean getMobOTPFlag()
	{
		return mobOTPFlag;
	}
	
	public static void setCanRegMobVrfOtp(String canRegMobVrfOtps)
	{
		canRegMobVrfOtp=canRegMobVrfOtps;
	}
	
	public static String getCanRegMobVrfOtp()
	{
		return canRegMobVrfOtp;
	}
	
	public static void setCanRegEmlVrfOtp(String canRegEmlVrfOtps)
	{
		canRegEmlVrfOtp=canRegEmlVrfOtps;
	}
	
	public static String getCanRegEmlVrfOtp()
	{
		return canRegEmlVrfOtp;
	}
	
	public static void setCandiSearchShip(String candiSearchShips)
	{
		candiSearchShip=candiSearchShips;
	}
	
	public static String getCandiSearchShip()
	{
		return candiSearchShip;
	}
	
	public static void setCan_msgId(String can_msgIds)
	{
		can_msgId=can_msgIds;
	}
	
	public static String getCan_msgId()
	{
		return can_msgId;
	}
	
	public static void setViewResume(String viewResumes)
	{
		viewResume=viewResumes;
	}
	
	public static String getViewResume()
	{
		return viewResume;
	}
	
	public static void setSeaExp_Id(String seaExpIds)
	{
		seaExpId=seaExpIds;
	}
	
	public static String getSeaExp_Id()
	{
		return seaExpId;
	}
	
	public static void setSeamBook_Id(String seamBookIds)
	{
		seamBookId=seamBookIds;
	}
	
	public static String getSeamBook_Id()
	{
		return seamBookId;
	}
	
	public static void setCourse_Id(String courseIds)
	{
		courseId=courseIds;
	}
	
	public static String getCourse_Id()
	{
		return courseId;
	}
	
	public static void setVisa_Id(String visIds)
	{
		visId=visIds;
	}
	
	public static String getVisa_Id()
	{
		return visId;
	}
	
	public static void setJp_dtls_Id(String jp_dtls_Ids)
	{
		jp_dtls_Id=jp_dtls_Ids;
	}
	
	public static String getJp_dtls_Id()
	{
		return jp_dtls_Id;
	}
	
	public static void setJobpost_Id(String jobpost_Ids)
	{
		jobpost_Id=jobpost_Ids;
	}
	
	public static String getJobpost_Id()
	{
		return jobpost_Id;
	}
	
	public static void setCoc_cert_id(String coc_cert_ids)
	{
		coc_cert_id = coc_cert_ids;
	}
	
	public static String getCoc_cert_id()
	{
		return coc_cert_id;
	}
	
	public static void setDivision(String divisions)
	{
		division=divisions;
	}
	
	public static String getDivision()
	{
		return division;
	}
	
	public static void setOth(String oths)
	{
		oth=oths;
	}
	
	public static String getOth()
	{
		return oth;
	}
	
	public static void setValid(String valids)
	{
		valid=valids;
	}
	
	public static String getValid()
	{
		return valid;
	}
	
	public static void setResumeActR1(String ResumeActR1s)
	{
		ResumeActR1=ResumeActR1s;
	}
	
	public static String getResumeActR1()
	{
		return ResumeActR1;
	}
	
	public static void setResumeActSec(String ResumeActSecs)
	{
		ResumeActSec=ResumeActSecs;
	}
	
	public static String getResumeActSec()
	{
		return ResumeActSec;
	}
	
	/**
	 * Stores the caller's list itself, not a copy, so later changes the caller makes to that list
	 * show through getCheckedRanks, and a null argument makes the getter return null.
	 */
	public static void setCheckedRanks(ArrayList<String> checkedRankss)
	{
		checkedRanks=checkedRankss;
	}
	
	/**
	 * Returns the stored list object, so edits made through it change the shared state directly.
	 */
	public static ArrayList<String> getCheckedRanks()
	{
		return checkedRanks;
	}
	
	/**
	 * Same reference rule as setCheckedRanks: the given list is kept, not copied, and passing null
	 * leaves the getter returning null.
	 */
	public static void setCheckedShipTyp(ArrayList<String> checkedShipTyps)
	{
		checkedShipTyp=checkedShipTyps;
	}
	
	public static ArrayList<String> getCheckedShipTyp()
	{
		return checkedShipTyp;
	}
	
	public static void setVslExp(String vslExps)
	{
		vslExp=vslExps;
	}
	
	public static String getVslExp()
	{
		return vslExp;
	}
	
	public static void setCert_type(String certtypes)
	{
		cert_type=certtypes;
	}
	
	public static String getCert_type()
	{
		return cert_type;
	}
	
	public static void setCert_id(String certids)
	{
		cert_id=certids;
	}
	
	public static String getCert_id()
	{
		return cert_id;
	}
	
	public static void setAuth(String auths)
	{
		auth=auths;
	}
	
	public static String getAuth()
	{
		return auth;
	}
	
	public static void setRegEMail(String EMails)
	{
		regEmail=EMails;
	}
	
	public static String getRegEMail()
	{
		return regEmail;
	}
	
	public static void setNoti(String notis)
	{
		noti=notis;
	}
	
	public static String getNoti()
	{
		return noti;
	}
	
	public static void setNotiDate(String notiDates)
	{
		notiDate=notiDates;
	}
	
	public static String getNotiDate()
	{
		return notiDate;
	}
	
	public static void setCompNationaity(String compNationaitys)
	{
		compNationaity=compNationaitys;
	}
	
	public static String getCompNationaity()
	{
		return compNationaity;
	}
	
	public static void setPrev_Page(String prev_Pages)
	{
		prevPage=prev_Pages;
	}
	
	public static String getPrev_Page()
	{
		return prevPage;
	}
	
	public static void setCandi_Resume_Email(String candi_resume_emails)
	{
		candi_resume_email=candi_resume_emails;
	}
	
	/**
	 * Returns null until setCandi_Resume_Email has run, unlike most string getters here, which
	 * start at the empty string.
	 */
	public static String getCandi_Resume_Email()
	{
		return candi_resume_email;
	}
	
	public static void setCandi_Search_Res(String candi_search_res2) {
		Session_Data.candi_search_res = candi_search_res2;
	}

	/**
	 * Returns null if setCandi_Search_Res has not been called yet, since the field starts unset.
	 */
	public static String getCandi_Search_Res() {
		return Session_Data.candi_search_res;
	}
	
	public static void setCandi_down_delCount(String candi_down_delCounts)
	{
		candi_down_delCount=candi_down_delCounts;
	}
	
	public static String getCandi_down_delCount()
	{
		return candi_down_delCount;
	}
	
	public static void setrespId(String respIds)
	{
		respId=respIds;
	}
	
	public static String getrespId()
	{
		return respId;
	}
	
	public static void setCanId(String canIds)
	{
		canId=canIds;
	}
	
	public static String getCanId()
	{
		return canId;
	}
	
	public static void setrefId(String refIds)
	{
		refId=refIds;
	}
	
	public static String getrefId()
	{
		return refId;
	}
	
	public static void setBrif_adId(String brif_adIds)
	{
		brif_adId=brif_adIds;
	}
	
	public static String getBrif_adId()
	{
		return brif_adId;
	}
	
	public static void setWhoseLogin(String whoseLogins)
	{
		whoseLogin=whoseLogins;
	}
	
	public static String getWhoseLogin()
	{
		return whoseLogin;
	}
	
	public static void setSessionId(String sessionIds)
	{
		sessionId=sessionIds;
	}
	
	public static String getSessionId()
	{
		return sessionId;
	}
	
	public static void setLoginFlag(Boolean loginFlags)
	{
		loginFlag=loginFlags;
	}
	
	public static Boolean getLoginFlag()
	{
		return loginFlag;
	}
	
	public static void setTab1Flag(Boolean tab1Flags)
	{
		tab1Flag=tab1Flags;
	}
	
	public static Boolean getTab1Flag()
	{
		return tab1Flag;
	}
	
	public static void setTab2Flag(Boolean tab2Flags)
	{
		tab2Flag=tab2Flags;
	}
	
	public static Boolean getTab2Flag()
	{
		return tab2Flag;
	}
	
	public static void setTab3Flag(Boolean tab3Flags)
	{
		tab3Flag=tab3Flags;
	}
	
	public static Boolean getTab3Flag()
	{
		return tab3Flag;
	}
	
	public static void setJDFlag(Boolean jdFlags)
	{
		jdFlag=jdFlags;
	}
	
	public static Boolean getJDFlag()
	{
		return jdFlag;
	}
	
	public static void setnewsUrl(String newsUrls)
	{
		newsUrl=newsUrls;
	}
	
	public static String getnewsUrl()
	{
		return newsUrl;
	}
	
	public static void setblogUrl(String blogUrls)
	{
		blogUrl=blogUrls;
	}
	
	public static String getblogUrl()
	{
		return blogUrl;
	}

	
	public static void setRank(String ranks)
	{
		rank=ranks;
	}
	
	public static String getRank()
	{
		return rank;
	}
	
	public static void setShip(String ships)
	{
		ship=ships;
	}
	
	public static String getShip()
	{
		return ship;
	}
	
	public static void setCountry(String countrys)
	{
		country=countrys;
	}
	
	public static String getCountry()
	{
		return country;
	}
	
	public static void setPost(String posts)
	{
		post=posts;
	}
	
	public static String getPost()
	{
		return post;
	}
	
	public static void setCLetter(String cLetters)
	{
		cLetter=cLetters;
	}
	
	public static String getCLetter()
	{
		return cLetter;
	}
	
	/**
	 * Appends at the end and allows duplicates, so adding the same id twice leaves two entries.
	 */
	public static void addAdIdM(String adIds)
	{
		adId.add(adIds);
	}
	
	/**
	 * ArrayList.remove(Object) drops only the first entry equal to the argument and leaves the
	 * list unchanged if none matches. With entries [a, b, a], removing a leaves [b, a].
	 */
	public static void removeAdIdM(String adIds)
	{
		adId.remove(adIds);
	}	
	
	/**
	 * Hands back the live list, so adding or removing through these methods while a caller
	 * iterates it makes the iterator throw ConcurrentModificationException.
	 */
	public static ArrayList<String> getAdIdM()
	{
		return adId;
	}
	
	/**
	 * Empties the existing list rather than making a new one, so a list obtained earlier from
	 * getAdIdM is also seen as empty afterward.
	 */
	public static void resetAdIdM()
	{
		adId.clear();
	}
	
	public static void addCompNameM(String compNames)
	{
		compName.add(compNames);
	}
	
	public static void removeCompNameM(String compNames)
	{
		compName.remove(compNames);
	}
	
	public static ArrayList<String> getCompNameM()
	{
		return compName;
	}
	
	/**
	 * Clears compName only; the ad id, email and other lists keep their entries unless each is
	 * reset too.
	 */
	public static void resetCompNameM()
	{
		compName.clear();
	}
	
	public static void addCompEmailM(String compEmails)
	{
		compEmail.add(compEmails);
	}
	
	/**
	 * Removes by equality, so the first matching email goes, wherever it sits. The entry at the
	 * same position in the other lists is not removed with it.
	 */
	public static void removeCompEmailM(String compEmails)
	{
		compEmail.remove(compEmails);
	}
	
	public static ArrayList<String> getCompEmailM()
	{
		return compEmail;
	}
	
	public static void resetCompEmailM()
	{
		compEmail.clear();
	}
	
	public static void addPostTextM(String postTexts)
	{
		postText.add(postTexts);
	}
	
	public static void removePostTextM(String postTexts)
	{
		postText.remove(postTexts);
	}
	
	public static ArrayList<String> getPostTextM()
	{
		return postText;
	}
	
	public static void resetPostTextM()
	{
		postText.clear();
	}
	
	public static void addAdTextM(String adTexts)
	{
		adText.add(adTexts);
	}
	
	public static void removeAdTextM(String adTexts)
	{
		adText.remove(adTexts);
	}	
	
	public static ArrayList<String> getAdTextM()
	{
		return adText;
	}
	
	public static void resetAdTextM()
	{
		adText.clear();
	}
	
	/**
	 * Appends the value as given, with no check for null or format.
	 */
	public static void addDopM(String dops)
	{
		dop.add(dops);
	}
	
	public static void removeDopM(String dops)
	{
		dop.remove(dops);
	}
	
	public static ArrayList<String> getDopM()
	{
		return dop;
	}
	
	public static void resetDopM()
	{
		dop.clear();
	}
	
	public static void addLogoM(String logos)
	{
		logo.add(logos);
	}
	
	/**
	 * Removes the first equal logo entry, if there is one; a value not in the list leaves it
	 * unchanged.
	 */
	public static void removeLogoM(String logos)
	{
		logo.remove(logos);
	}
	
	public static ArrayList<String> getLogoM()
	{
		return logo;
	}
	
	public static void resetLogoM()
	{
		logo.clear();
	}
	
	public static void addCan_nameM(String names)
	{
		can_name.add(names);
	}
	
	public static void removeCan_nameM(String names)
	{
		can_name.remove(names);
	}
	
	public static ArrayList<String> getCan_nameM()
	{
		return can_name;
	}
	
	public static void resetCan_nameM()
	{
		can_name.clear();
	}
	
	/**
	 * Appends to post_applied independently of can_name and date_applied. Callers that read the
	 * three lists by the same index must add to all three each time.
	 */
	public static void addPost_appliedM(String posts)
	{
		post_applied.add(posts);
	}
	
	public static void removePost_appliedM(String posts)
	{
		post_applied.remove(posts);
	}
	
	public static ArrayList<String> getPost_appliedM()
	{
		return post_applied;
	}
	
	public static void resetPost_appliedM()
	{
		post_applied.clear();
	}
	
	public static void addDate_appliedM(String dates)
	{
		date_applied.add(dates);
	}
	
	/**
	 * Removal by value works on date_applied alone, so when two entries share a date string, only
	 * the first one is removed.
	 */
	public static void removeDate_appliedM(String dates)
	{
		date_applied.remove(dates);
	}
	
	public static ArrayList<String> getDate_appliedM()
	{
		return date_applied;
	}
	
	/**
	 * Clears date_applied in place; like the other reset methods, it touches no other list.
	 */
	public static void resetDate_appliedM()
	{
		date_applied.clear();
	}
	
	
}
