/*
 * Session-scoped form bean for creating a user from the administrator views: the page fills its
 * fields through the setters, then addNewUser turns the selected role label into a numeric code,
 * stamps the registration date and sends a new UserJPA to the remote maintenance facade. Each
 * action method returns the outcome name of the next view. Field values persist across requests in
 * the session until a setter or getInit overwrites them.
 */
package managedbean;

import ejb.MaintenanceFacadeRemote;

import java.io.Serializable;
import java.sql.Date;
import java.util.Properties;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;
import javax.naming.InitialContext;

import jpa.RoleJPA;
import jpa.UserJPA;

/**
 * Managed Bean to register a user
 */
@ManagedBean(name = "addUser")
@SessionScoped
public class addUser implements Serializable {
    
    /*
    * Instance attributes.
    */
    private static final long serialVersionUID = 1L;
    
    /**
     * Filled by injection, but addNewUser replaces it on every call with the result of its own
     * JNDI lookup.
     */
    @EJB
    private MaintenanceFacadeRemote maintenanceRemote; //remote interface to connect with the EJB
    
    protected UserJPA dataUser; // entity with all the data user have
    /**
     * Starts at 0 and is passed to UserJPA unchanged unless setId was called.
     */
    protected int id = 0; 
    protected String login = "";
    protected String password; // user password
    protected String passwordRetyped; //user password retyped
    protected Date dateUp = null; //register date when user is saved
    protected String email; //user email
    protected String name; //user name
    protected String surNames; //user surnames
    protected String nif; //user nif number
    protected boolean active; //user is active
    protected Date dateDown; //user deactivation date
    /**
     * Holds the localized role label chosen in the form until addNewUser overwrites it with a role
     * code.
     */
    protected String roleType; 
    
    /**
     * Constructor with no arguments.
     * @throws Exception 
     * initialize atributes
     * */
    public addUser() throws Exception {
    	  this.password = "";
    	  this.passwordRetyped = "";
    	  this.email = "";
    	  this.name = "";
    	  this.surNames = "";
    	  this.nif = "";
    	  // New users default to active with no deactivation date.
    	  this.active = true;
    	  this.dateDown = null;
    	  this.roleType = "";
    }
    
    /*
     * Method that re-initializes the instance atributes
     */
    public String getInit(){
	  // Clears only the identity fields; password, passwordRetyped, roleType, active and dateDown
	  // keep their previous values.
	  this.login = "";
	  this.email = "";
	  this.name = "";
	  this.surNames = "";
	  this.nif = "";
	  return "initialitzed";
    }
   
    /*
     * get and set methods
     */
    public Date getDateUp() {
        return dateUp;
    }
    public void setDateUp(Date dateUp) {
        this.dateUp = dateUp;
    }
    public boolean isActive() {
        return active;
    }
    public void setActive(boolean active) {
        this.active = active;
    }
    public Date getDateDown() {
        return dateDown;
    }
    public void setDateDown(Date dateDown) {
        this.dateDown = dateDown;
    }
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public String getLogin() {
        return login;
    }
    public void setLogin(String login) {
	
        this.login = login;
    }
    public String getPassword() {
        return password;
    }
    public void setPassword(String password) {
        this.password = password;
    }
    public String getEmail() {
        return email;
    }
    public void setEmail(String email) {
        this.email = email;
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
    public void setSurNames(String surNames) {
        this.surNames = surNames;
    }
    public String getNif() {
        return nif;
    }
    public void setNif(String nif) {
        this.nif = nif;
    }
    public String getRoleType() {
        return roleType;
    }
    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public String getPasswordRetyped() {
        return passwordRetyped;
    }

    public void setPasswordRetyped(String passwordRetyped) {
        this.passwordRetyped = passwordRetyped;
    }
    
    /**
     * method that creates new users
     * @return String that redirects pages
     * @throws Exception 
     */
    public String addNewUser() throws Exception{
       
        //Role is treated as an interger
	if (this.roleType.equals(LanguageBean.getMessage("administrator"))){
	      // Labels are compared with the current language's messages, so a label equal to
	      // LanguageBean.getMessage("administrator") becomes "1" and "coordinator" becomes "2". A
	      // label that matches none is passed on unchanged.
	      this.roleType="1";
	}
	else if (this.roleType.equals(LanguageBean.getMessage("coordinator"))){
	      this.roleType="2";
	}
	else if (this.roleType.equals(LanguageBean.getMessage("manager"))){
	      this.roleType="3";
	}
	else if (this.roleType.equals(LanguageBean.getMessage("operator"))){
	      this.roleType="4";
	}
	// Takes the current time in milliseconds and wraps it in a java.sql.Date for the registration
	// date.
	java.util.Date d = new java.util.Date();
	this.dateUp = new Date(d.getTime());		
	UserJPA newUser = new  UserJPA(id, login, password, dateUp, email, name, surNames, nif, active, dateDown, roleType);
	// The role entity is built from the same code string passed to the constructor.
	newUser.setRole(new RoleJPA(roleType));
	try {
		Properties props = System.getProperties();
        InitialContext jndi = new InitialContext(props);
        // The context is closed right after the lookup; the returned proxy is still used for the
        // call below.
        this.maintenanceRemote = (MaintenanceFacadeRemote) jndi.lookup("FlexographicManagement/MaintenanceFacadeBean/remote");
        jndi.close();
		maintenanceRemote.registerUser(newUser);
		return("administratorOptionsView");	  	
	}
	catch (Exception e) {
		// Any failure, whether in the lookup or the registration, is swallowed here and only sends
		// the user to the error view.
		return("errorView");	  	
	}
    }
	
    /**
     * Leaves without saving; the field values stay in the session.
     */
    public String cancel (){
         return("administratorOptionsView");
    }
    
}
