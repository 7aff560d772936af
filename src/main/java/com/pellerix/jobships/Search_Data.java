/*
 * Holds one record of one of three kinds, chosen by the constructor: an ad record of seven
 * strings, an ns_ record of five strings, or a bg_ record of five strings and a flag. Each
 * constructor fills only its own group, and the other groups keep their initial empty strings and
 * false.
 */
package com.pellerix.jobships;

public class Search_Data {
    public String  ad_id="",logo="",comp_name="",comp_email="", ad_text="",  dop="", ad_post="";
    /**
     * Starts false for every record; none of the three constructors sets it.
     */
    protected boolean isclicked=false;
    public String ns_id="",ns_title="",ns_desc="",ns_dop="",ns_url="";
    public String bg_id="",bg_title="",bg_desc="",bg_dop="",bg_url="";
    public boolean bg_flag=false;

   public Search_Data(String ns_id,String ns_title,String ns_desc,String ns_dop,String ns_url)
   {
       this.ns_id=ns_id;
       this.ns_title=ns_title;
       this.ns_desc=ns_desc;
       this.ns_dop=ns_dop;
       this.ns_url=ns_url;
   }
    public Search_Data(String ad_id,String logo,String comp_name,String dop,String comp_email,String ad_text,String ad_post)
    {
            this.ad_id=ad_id;
            this.logo=logo;
            this.comp_name=comp_name;
            this.dop=dop;
            this.comp_email=comp_email;
            this.ad_text=ad_text;
            this.ad_post=ad_post;
    }
   /**
    * Differs from the ns_ constructor only by the trailing boolean, which is what selects this
    * overload.
    */
   public Search_Data(String bg_id,String bg_title,String bg_desc,String bg_dop,String bg_url,boolean bg_flag)
   {
       this.bg_id=bg_id;
       this.bg_title=bg_title;
       this.bg_desc=bg_desc;
       this.bg_dop=bg_dop;
       this.bg_url=bg_url;
       this.bg_flag=bg_flag;
   }
}
