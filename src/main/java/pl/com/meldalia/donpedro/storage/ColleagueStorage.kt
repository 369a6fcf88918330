/*
 * Gives stored colleague lists a concrete, non-generic type for reading back.
 */
package pl.com.meldalia.donpedro.storage

class ColleagueStorage : ArrayList<ColleagueStorageModel>()
