package managedbean;

import ejb.ConnectionFacadeRemote;

import java.io.Serializable;
import java.util.Properties;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;
import javax.naming.InitialContext;

import jpa.UserJPA;

/**
 * Managed Bean to login the user in the system
 */
@ManagedBean(name = "login")
@SessionScoped
public class loginMBean implements Serializable {
    
    /*
    * Instance attributes.
    */
	private static final long serialVersionUID = 1L;
	
	@EJB
	private ConnectionFacadeRemote loginRemote; //remote interface to connect with the EJB
	
	protected String userName = ""; //the user name entered in the front-end
	protected String password = ""; //the password entered in the front-end
	protected String name = ""; //the name of the logged user
	protected int userId; //generated number of the user in the base
	protected UserJPA userData; 
	private boolean active;
	protected String surNames = "";
	
	public void setSurNames(String surNames) {
		this.surNames = surNames;
	}

        /**
         * Constructor with no arguments
         * @throws Exception 
         */
        public loginMBean() throws Exception {	
	}

        /*
         * get and set methods
         */
        public String getUserName() {
            return userName;
        }
        public void setUserName(String userName) {
            this.userName = userName;
        }
        public String getPassword() {
            return password;
        }
        public void setPassword(String password) {
            this.password = password;
        }
        public String getName() {
            return name;
        }
        public void setName(String name) {
            this.name = name;
        }
        public String getSurNames() {
            return surNames;
        }
        public int getUserId() {
            return userId;
        }
        public void setUserId(int userId) {
            this.userId = userId;
        }
        public UserJPA getUserData() {
            return userData;
        }
        public void setUserData(UserJPA userData) {
            this.userData = userData;
        }
        public boolean isActive() {
            return active;
        }
        public void setActive(boolean active) {
            this.active = active;
        }

        /**
         * Method to allow the user to login in the system
         * @return String with the name of the controller to redirect the web.
         * @throws Exception 
         */
        public String login() throws Exception{
	   UserJPA user= null;
           try {
               Properties props = System.getProperties();
               InitialContext jndi = new InitialContext(props);
               this.loginRemote = (ConnectionFacadeRemote ) jndi.lookup("FlexographicManagement/ConnectionFacadeBean/remote");
               jndi.close();
		user=loginRemote.login(this.userName, this.password);
		// Stored even when login returns null, so a failed attempt clears userData.
		this.userData = user;
       	if (user != null ){
			// Updated only for a found user. After a failed attempt, name, surNames, userId and
			// active still hold the values of the previous login in this session.
			this.name = user.getName();
			this.surNames = user.getSurNames();
			this.userId = user.getId();
			this.active = user.isActive();
			}
        // An unknown login and an inactive user both go to the access-denied view. Everything
        // below therefore sees a non-null, active user.
        if (user == null || (!active)){
        	return("accesDeniedView");
        }
        if (user == null){
		return("loginView");
		}
		if (user.getRole().getRole().equals("1") && active == true)	{
	    	return("administratorOptionsView");
		}
		// Role codes match those set in addUser. Codes "2" and "3" both lead to the coordinator
		// view.
		if (user.getRole().getRole().equals("2") && active == true){//mateix proces
	    	return("coordinatorOptionsView");
		}
		if (user.getRole().getRole().equals("3") && active == true){//mateix proces
	    	return("coordinatorOptionsView");
		}
		if (user.getRole().getRole().equals("4") && active == true){
	    	return("operatorOptionsView");
		}
     }  
     catch (Exception e) {
		// Covers both lookup failures and exceptions thrown by the remote login.
		return("errorView");	  	
	 }

	  	// Reached when an active user has a role code other than "1" to "4".
	  	return("loginView");
    }
	
    /**
     * Method to show the register view
     * @return String with the name of the controller to redirect the web.
     */
    public String newUserScreen() {
       return("registerUserView");
    }
}
