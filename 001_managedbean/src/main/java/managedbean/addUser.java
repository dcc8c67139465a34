/*
 * Session-scoped JSF bean behind the new-user form. The form fills its fields through setters,
 * then addNewUser turns the chosen role label into a numeric code and stamps the creation date. It
 * builds a UserJPA with an attached RoleJPA and registers it through the remote maintenance facade
 * looked up in JNDI. Both addNewUser and cancel lead to "administratorOptionsView"; a failure
 * during lookup or registration leads to "errorView".
 */
package managedbean;

import ejb.MaintenanceFacadeRemote;

import java.io.Serializable;
import java.sql.Date;
import java.util.Properties;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;
import javax.naming.Context;
import javax.naming.InitialContext;

import jpa.RoleJPA;
import jpa.UserJPA;

/**
 * class treballs amb user Beans
 */
@ManagedBean(name = "addUser")
@SessionScoped
public class addUser implements Serializable {

    private static final long serialVersionUID = 1L;
    //Managed Bean to the remote interface of the session Bean
    @EJB
    private MaintenanceFacadeRemote maintenanceRemote;
    //Managed Bean to the jpa
    protected UserJPA dataUser;

    /**
     * Passed unchanged into every UserJPA built here; nothing in this bean assigns it except
     * setId.
     */
    protected int id = 0;
    protected String login = "";
    protected String password;
    protected String passwordRetyped;
    /**
     * Starts null and is set to the current time each time addNewUser runs.
     */
    protected Date dateUp = null; // current internal date
    protected String email;
    protected String name;
    protected String surNames;
    protected String nif;
    protected boolean active;
    protected Date dateDown;
    protected String roleType;

    /**
     * Constructor of class add user
     */
    public addUser() throws Exception {

        password = "";
        passwordRetyped = "";
        email = "";
        name = "";
        surNames = "";
        nif = "";
        active = true;
        dateDown = null;
        roleType = "";
    }

    /**
     * Clears login, email, name, surNames and nif, but leaves password, passwordRetyped, roleType
     * and active as they were. Being a getter, it runs whenever the property init is read.
     */
    public String getInit() {

        login = "";
        email = "";
        name = "";
        surNames = "";
        nif = "";
        return "initialitzed";
    }

    /**
     * @return the dateUp
     */
    public Date getDateUp() {
        return dateUp;
    }

    /**
     * @param dateUp the dateUp to set
     */
    public void setDateUp(Date dateUp) {
        this.dateUp = dateUp;
    }

    /**
     * @return the active
     */
    public boolean isActive() {
        return active;
    }

    /**
     * @param active the active to set
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * @return the dateDown
     */
    public Date getDateDown() {
        return dateDown;
    }

    /**
     * @param dateDown the dateDown to set
     */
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

    public String addNewUser() throws Exception {
        // Maps the label shown in the current language to a code from "1" to "4". An unmatched
        // value is left as is, so after a first call the field already holds a code and keeps it
        // unless the label is set again.
        if (roleType.equals(LanguageBean.getMessage("administrator"))) {
            roleType = "1";
        } else if (roleType.equals(LanguageBean.getMessage("coordinator"))) {
            roleType = "2";
        } else if (roleType.equals(LanguageBean.getMessage("manager"))) {
            roleType = "3";
        } else if (roleType.equals(LanguageBean.getMessage("operator"))) {
            roleType = "4";
        }
        
        //created date
        java.util.Date currentDate = new java.util.Date();
        // Wrapped as java.sql.Date, the type UserJPA receives here.
        dateUp = new java.sql.Date(currentDate.getTime());

        // create the user object
        UserJPA dataUser = new UserJPA(id, login, password, dateUp,
                email, name, surNames, nif, active, dateDown, roleType);
        // The role is built from the same code string and attached, so user and role carry the
        // same value.
        RoleJPA role = new RoleJPA(roleType);

        dataUser.setRole(role);
        // The role mapping and object construction sit before the try, so failures there leave the
        // method as exceptions rather than returning "errorView".
        try {
            // get an InitalContext
            Properties props = System.getProperties();
            Context ctx = new InitialContext(props);
            // call the session bean
            // and return the name of hte page
            maintenanceRemote = (MaintenanceFacadeRemote) ctx.lookup("FlexographicManagement/MaintenanceFacadeBean/remote");
            // The context is closed right after the lookup, before the remote registration call.
            ctx.close();
            dataUser = maintenanceRemote.registerUser(dataUser);
            return "administratorOptionsView";
        } catch (Exception e) {
            // Any exception from creating the context, the lookup or registerUser ends here.
            return "errorView";
        }

    }

    /**
     * Navigates back without clearing or saving any field.
     */
    public String cancel() {
        return "administratorOptionsView";
    }
}
