/*
 * Adds fused-location tracking to BaseActivity. onStart creates the client and seeds
 * lastGpsLocation from the last known location, onResume asks for high-accuracy updates once a
 * minute, and onPause removes them again. Every result lands in lastGpsLocation, which stays null
 * until some fix arrives. Separate helpers check whether a location provider is on and offer to
 * open the system location settings.
 */
package com.quaretia.gassafe.ui

import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings

import androidx.appcompat.app.AlertDialog

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnSuccessListener

abstract class BaseGpsActivity : BaseActivity() {
	/**
	 * Null until the first onStart; until then requestGps and pauseRequestGps do nothing.
	 */
	private var gpsClient: FusedLocationProviderClient? = null
	/**
	 * Can still be null when there is no last known location and no update has arrived yet.
	 */
	var lastGpsLocation: Location? = null

	private val locationCallback = object : LocationCallback() {
		override fun onLocationResult(locationResult: LocationResult?) {
			locationResult?.let {
				// A null result keeps the previous fix.
				lastGpsLocation = it.lastLocation
			}
		}
	}

	override fun onStart() {
		super.onStart()
		// onStart runs before onResume, so the client exists by the time updates are requested.
		// Each onStart makes a new client and asks again for the last location.
		initGps()
	}

	override fun onResume() {
		super.onResume()
		requestGps()
	}

	override fun onPause() {
		super.onPause()
		pauseRequestGps()
	}

	private fun initGps() {
		gpsClient = LocationServices.getFusedLocationProviderClient(this)
		gpsClient?.lastLocation?.addOnSuccessListener(
				object : OnSuccessListener<Location> {
					override fun onSuccess(location: Location?) {
						lastGpsLocation = location
					}
				})
	}

	private fun requestGps() {
		val locationRequest = LocationRequest.create().apply {
			priority = LocationRequest.PRIORITY_HIGH_ACCURACY
			// 60 * 1000 ms is one update every minute.
			interval = 60 * 1000L
		}

		gpsClient?.requestLocationUpdates(
				locationRequest
				, locationCallback
				, Looper.myLooper())
	}

	private fun pauseRequestGps() {
		// Removing the same callback object that was registered ends the updates started in
		// onResume.
		gpsClient?.removeLocationUpdates(locationCallback)
	}

	fun checkLocationServicesStatus(): Boolean {
		val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager

		// True when either the GPS or the network provider is enabled.
		return (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
	}

	/**
	 * The settings button only opens the system location settings; nothing here checks the status
	 * again after the user comes back.
	 */
	fun requestGpsOn() {
		val builder = AlertDialog.Builder(this).apply {
			setTitle("위치 서비스 비활성화")
			setMessage("해당 기능을 사용하기 위해서는 위치 서비스가 필요합니다.")
			setCancelable(true)
			setPositiveButton("설정"
			) { dialog, _ ->
				val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
				startActivity(intent)
			}
			setNegativeButton("취소"
			) { dialog, _ -> dialog.cancel() }
		}
		val dialog = builder.create()
		dialog.show()
	}
}
