/*
 * Extends the base path node with a type string and a set of relationships, each saying whether
 * the node hides the previous node and whether it is exclusive. One default relationship has no
 * configuration. The others are keyed by a Configuration, chosen for a device configuration
 * through ConfigurationResolver, and fall back to the default. The node round-trips through a
 * Parcel, so writeToParcel and the Parcel constructor must keep the same field order.
 */
package gartevo.droidLegs.extensions.classicPath;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcel;

import java.util.ArrayList;

import gartevo.droidLegs.utils.ConfigurationResolver;

public class PathNode extends gartevo.droidLegs.extensions.path.PathNode {

    // Properties
    private String _type = null;
    /**
     * Configuration-specific relationships in insertion order, which is also the order written to
     * the Parcel and the candidate order handed to the resolver.
     */
    public ArrayList<Relationship> _relationships = new ArrayList<>();
    /**
     * Stays null after the no-argument, type and Bundle constructors until getRelationship creates
     * it on first use; the Parcel constructor always sets it.
     */
    private Relationship _defaultReliationship;

    /**
     * Reads fields in exactly the order writeToParcel writes them. Any change to one side must be
     * made on the other, or every later field is misread. Public, because the base
     * PathNode.CREATOR calls it by reflection from another package.
     */
    public PathNode(Parcel in) {
        super(in);
        this._type = in.readString();

        // Read Relationship
        this._defaultReliationship = new Relationship(in.readInt() == 1, in.readInt() == 1, null); // Default relationship does not have configuration
        in.readParcelable(Relationship.class.getClassLoader()); // Skip the default relationship's configuration, which is written as null

        // Read Relationship
        int s = in.readInt();
        ClassLoader classLoader = Relationship.class.getClassLoader();
        while(s > 0) {
            // Each entry is read as hidesPrevious, exclusive, then configuration, and each flag
            // arrives as an int where 1 means true.
            this._relationships.add(new Relationship(in.readInt() == 1, in.readInt() == 1, (Configuration) in.readParcelable(classLoader))); // Relationship has configuration
            s--;
        }
    }

    public PathNode(){
        super();
    }

    public PathNode(String type) {
        super();
        this._type = type;
    }

    public PathNode(String type, Bundle args) {
        super(args);
        this._type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(_type);

        // Write Relationship
        Relationship defaultRelationship = getRelationship();
        dest.writeInt(defaultRelationship.hidesPrevious ? 1 : 0);
        dest.writeInt(defaultRelationship.exclusive ? 1 : 0);
        dest.writeParcelable(defaultRelationship.configuration, 0);

        // Write Relationship
        dest.writeInt(_relationships.size());
        for(int i = 0; i < _relationships.size(); i++){
            Relationship relationship = _relationships.get(i);
            dest.writeInt(relationship.hidesPrevious ? 1 : 0);
            dest.writeInt(relationship.exclusive ? 1 : 0);
            dest.writeParcelable(relationship.configuration, 0);
        }
    }

    public String getType(){
        return _type;
    }

    // Relationship
    public void setRelationship(boolean hidesPrevious, boolean exclusive){
        _defaultReliationship = new Relationship(hidesPrevious, exclusive, null);
    }

    public void setRelationship(boolean hidesPrevious, boolean exclusive, Configuration configuration){
        // A null configuration is ignored silently; use the two-argument overload to change the
        // default.
        if(configuration == null) return;

        // Check if relationship exists and update it
        for(Relationship relationship : _relationships){
            // Matched by equals, so a configuration equal in value to a stored one updates that
            // entry instead of adding a duplicate.
            if(relationship.configuration.equals(configuration)){
                relationship.hidesPrevious = hidesPrevious;
                relationship.exclusive = exclusive;

                return;
            }
        }

        // Otherwise add new relationship
        _relationships.add(new Relationship(hidesPrevious, exclusive, configuration));
    }

    public void setRelationship(boolean hidesPrevious, boolean exclusive, int orientation){
        // Passes 0 for smallestScreenWidthDp; for example, ORIENTATION_LANDSCAPE builds a
        // Configuration with smallestScreenWidthDp 0 and landscape orientation.
        setRelationship(hidesPrevious, exclusive, 0, orientation);
    }

    public void setRelationship(boolean hidesPrevious, boolean exclusive, int smallestScreenWidthDp, int orientation) {
        // Only the two given fields are set, and every other field keeps its value from a freshly
        // constructed Configuration.
        Configuration configuration = new Configuration();
        configuration.smallestScreenWidthDp = smallestScreenWidthDp;
        configuration.orientation = orientation;

        setRelationship(hidesPrevious, exclusive, configuration);
    }

    public Relationship getRelationship(){
        if(_defaultReliationship == null) _defaultReliationship = new Relationship(); // Return default relationship
        return _defaultReliationship;
    }

    public Relationship getRelationship(Configuration configuration){
        // With no configuration or no specific entries, the resolver is skipped and the default is
        // returned.
        if(configuration == null || _relationships.size() == 0) return getRelationship(); // Return default relationship

        ArrayList<Configuration> configurations = new ArrayList<>();
        for(Relationship relationshipTest : _relationships){ configurations.add(relationshipTest.configuration); }

        // The resolver picks, from the stored configurations in list order, the one to use for the
        // given configuration; a null result falls back to the default.
        Configuration resolved = ConfigurationResolver.resolverConfiguration(configuration, configurations);
        if(resolved != null){
            for(Relationship relashionship : _relationships){
                // Compared by identity, so only an object taken from the list matches, and any
                // other result falls through to the default.
                if(relashionship.configuration == resolved)
                    return relashionship;
            }
        }

        return getRelationship(); // Return default relationship
    }

    // Debug
    @Override
    public String toString() {
        return super.toString() + "&type=" + _type;
    }

    // Class Relationship
    static public class Relationship {

        // Properties
        public boolean hidesPrevious = true;
        public boolean exclusive = true;
        /**
         * Null for the default relationship and set for entries in _relationships.
         */
        Configuration configuration;

        public Relationship() {
            // If nothing passed for relationship, default to classic
        }

        public Relationship(boolean hidesPrevious, boolean exclusive, Configuration configuration){
            this.hidesPrevious = hidesPrevious;
            this.exclusive = exclusive;
            this.configuration = configuration;

            // Hiding the previous node requires exclusive, so hidesPrevious true with exclusive
            // false throws Error; the other three combinations are accepted.
            if(hidesPrevious == true && exclusive == false) throw new Error("PathNode.Relationship: if node hides previous node, it must be exclusive as well.");
        }
    }
}
