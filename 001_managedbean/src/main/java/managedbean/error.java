package managedbean;

import java.io.Serializable;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;

/**
 * Managed Bean to show the error user view
 */
@ManagedBean(name = "errorShow")
@SessionScoped
public class error implements Serializable {
    
    /*
    * Instance attributes.
    */
	private static final long serialVersionUID = 1L;
	
	private String message = LanguageBean.getMessage("system.error"); //error message showed to the user
	
        /**
        * Constructor with no arguments.
        * @throws Exception 
        * We dont have any attribute to initialize
        * */
	public error() throws Exception {}

        /*
         * get and set methods
         */
        public void setMessage(String message) {
            this.message = message;
        }
        public String getMessage() {
            return message;
        }
    
}
