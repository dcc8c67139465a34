package managedbean;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

/**
 * Session-scoped holder of the chosen message bundle and locale. The static helpers resolve the
 * session's instance, so each session keeps its own bundle.
 */
@ManagedBean(name="language")
@SessionScoped

public class LanguageBean implements Serializable {
	  private static final long serialVersionUID = 1L;
      
	  private String localeCode;
	  /**
	   * Not serialized with the session. After a restore it stays null until setDefaultLanguage or
	   * setLanguage runs again.
	   */
	  private transient ResourceBundle resourceBundle;
	  private String currentBaseName;
	  private Locale currentLocale;
	  private String init;
	  private int languageId;
      
      //map containing pairs of country and locale code. Later, the country will be shown in the combo box and the locale used to set the current locale 
      private static Map<String,Object> countries;
      //Add the locales you want to support
          static {
        // LinkedHashMap keeps insertion order, so the combo box lists English, Spanish, Catalan.
        countries = new LinkedHashMap<String,Object>();
        countries.put("English", Locale.ENGLISH);
        countries.put("Spanish", new Locale("es"));
        // These Locale objects print as "en", "es" and "cat", the same strings
        // countryLocaleCodeChanged compares against.
        countries.put("Catalan", new Locale("cat"));
    }
    
      //ATTRIBUTE WHICH IS CHANGED WHEN A NEW VALUE IS REGISTERED... CONTAINS THE LOCALE CODE, I.E. "en"
      private String newLocaleValue = null; 
      
      
	/**
	 * Re-applies the selection on every read. null (nothing chosen yet) or "en" selects English
	 * with id 1, "es" selects id 2 and "cat" id 3. Any other value leaves the bundle and id
	 * unchanged. languageId is what CreateNewOrderMBean uses to list stop causes.
	 */
	public String getInit() {
		if (newLocaleValue==null || newLocaleValue.equals("en")){  
        	this.setDefaultLanguage("messages_en");
			Locale locale = new Locale("en");
			FacesContext.getCurrentInstance().getViewRoot().setLocale(locale);
			languageId=1;
        }else{  	
        	if(newLocaleValue.equals("es")){
        		this.setDefaultLanguage("messages_es");
        		Locale locale = new Locale("es");
				FacesContext.getCurrentInstance().getViewRoot().setLocale(locale);
				languageId=2;
			}else if(newLocaleValue.equals("cat")){
				this.setDefaultLanguage("messages_cat");
				Locale locale = new Locale("cat");
				FacesContext.getCurrentInstance().getViewRoot().setLocale(locale);
				languageId=3;
			}
        }
		return getMessage("language");
	}
	
	public int getLanguageId() {
		return languageId;
	}
	public void setLanguageId(int languageId) {
		this.languageId = languageId;
	}
	public void setInit(String init) {
		this.init = init;
	}

	public Map<String,Object> getCountriesInMap() {  
        return countries;  
    }    

    public String getLocaleCode() {  
        return localeCode;  
    }  
 
    public void setLocaleCode(String localeCode) {  
        this.localeCode = localeCode;  
    }  
     
    //value change event listener (also could have been done with f:ajax in the xhtml)
	public void countryLocaleCodeChanged(ValueChangeEvent e){         
        // The event's new value must be non-null, because toString is called on it directly.
        newLocaleValue = e.getNewValue().toString();
        if(newLocaleValue.equals("cat")){
        	this.setDefaultLanguage("messages_cat");
        }
        else if(newLocaleValue.equals("es")){
        	this.setDefaultLanguage("messages_es");
        }
        else if(newLocaleValue.equals("en")){
        	this.setDefaultLanguage("messages_en");
        }
        //loop over country map
        for (Map.Entry<String, Object> entry : countries.entrySet()) {  
        	//if the selected locale value equals the HashMap value (Locale)
        	if(entry.getValue().toString().equals(newLocaleValue)){
        		//update the locale
        		FacesContext.getCurrentInstance().getViewRoot().setLocale((Locale)entry.getValue());
        	}
        }
	}
	
	
	


        /** Initializes the ResourceBundle with a given base name and the default Locale
         *
         * @param bundle the base name of the ResourceBundle
         * @return true if ResourceBundle was initialized properly
         */
        public static synchronized boolean setDefaultLanguage(String bundle)
        {
                try
                {
                	LanguageBean language = current();
                	language.currentBaseName = bundle;
                	// The language comes from the bundle name's suffix, and the default locale
                	// only adds extra candidate names. A missing bundle returns false and keeps
                	// the previous resourceBundle.
                	language.resourceBundle = ResourceBundle.getBundle(bundle, Locale.getDefault());
                        return true;
                }
                catch(MissingResourceException e)
                {
                        e.printStackTrace();
                        return false;
                }
        }

        public static synchronized boolean setLanguage(String bundle, Locale locale)
        {
                try
                {
                	LanguageBean language = current();
                	language.currentBaseName = bundle;
                    language.currentLocale = locale;
                    language.resourceBundle = ResourceBundle.getBundle(bundle, locale);
                    return true;
                }
               catch(MissingResourceException e)
               {
                    // resourceBundle must remain valid
                    e.printStackTrace();
                    return false;
               }
        }
   
        
        /* Returns the message associated with the messageKey provided on the Locale
         * specified with setLanguage
         * @param messageKey
         * @return message. If no message exists, returns an empty string.
         */
        public static String getMessage(String messageKey)
        {
        	try
        	{
                return current().resourceBundle.getString(messageKey);
        	}
        	catch(MissingResourceException e)
        	{
        		return "";
        	}
        }
        
 public static String getMessageAmpl(String messageKey, String extra)
        {
        	try
        	{
                // The extra text is appended only when the key exists. A missing key returns ""
                // without it.
                return current().resourceBundle.getString(messageKey)+extra;
        	}
        	catch(MissingResourceException e)
        	{
        		return "";
        	}
        }
        
        public static String getCurrentBaseName() {
                return current().currentBaseName;
        }

        public static Locale getCurrentLocale() {
                return current().currentLocale;
        }

        /** Returns the language bean of the user's session: each session keeps its own bundle
         *
         * @return the session's LanguageBean
         */
        private static LanguageBean current()
        {
                // Needs an active FacesContext, so these static helpers only work during a JSF
                // request. Evaluating #{language} creates the session bean if it does not exist
                // yet.
                FacesContext context = FacesContext.getCurrentInstance();
                return context.getApplication().evaluateExpressionGet(context, "#{language}", LanguageBean.class);
        }


}
